/*
 * Relays download broadcasts to a ServiceRelaying: download updates hand the item, position and
 * folder to updateItem, message broadcasts pass their text on, and a null or other action is
 * ignored.
 */
package com.nortadex.network.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortadex.models.Item;

public class DownloadReceiver extends BroadcastReceiver {
	private ServiceRelaying serviceRelaying;


	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action != null) {
			switch (action) {
				case "action_download_broad_cast":
					int pos = intent.getIntExtra("extra_position", -1);
					Item item = intent.getParcelableExtra("extra_audio_item");
					String folder = intent.getStringExtra("extra_folder");
					serviceRelaying.updateItem(item, pos, folder);
					break;
				case "action_message_broad_cast":
					serviceRelaying.message(intent.getStringExtra("message"));
					break;
			}
		}
	}

	/**
	 * Must be set before a matching broadcast arrives, since onReceive calls it directly.
	 */
	public void setServiceRelaying(ServiceRelaying serviceRelaying) {
		this.serviceRelaying = serviceRelaying;
	}
}
