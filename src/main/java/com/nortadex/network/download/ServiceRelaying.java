/*
 * Receives DownloadReceiver's item state updates and text messages.
 */
package com.nortadex.network.download;

import com.nortadex.models.Item;

public interface ServiceRelaying {
	public void updateItem(Item item, int pos, String folder);

	void message(String message);
}
