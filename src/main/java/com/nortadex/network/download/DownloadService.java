/*
 * Started service that runs video downloads through the multithreaddownload DownloadManager.
 * Callers use the static intent helpers, which start the service with an action and extras;
 * onStartCommand maps the action to an index and queues, cancels, pauses or resumes, or cancels
 * all tasks, each keyed by a tag string. Each download gets its own DownloadCallBack with a new
 * notification id, which updates a notification and sends the item's status over
 * LocalBroadcastManager with the action and extras DownloadReceiver reads. onDestroy pauses all
 * tasks and clears notifications.
 */
package com.nortadex.network.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.nortadex.R;
import com.nortadex.models.Item;
import com.nortadex.utils.FileUtils;
import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadException;
import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.DownloadRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadService extends Service {
	public static final String ACTION_DOWNLOAD = "action_download";
	public static final String ACTION_CANCEL = "action_cancel_download";
	public static final String ACTION_CANCEL_ALL = "action_cancel_all_download";
	public static final String ACTION_PAUSE_OR_START = "action_pause_or_start_download";
	private DownloadManager mDownloadManager;
	/**
	 * Items grouped by folder name, created in onCreate and appended to for each download request.
	 */
	private HashMap<String, List<Item>> downloadMap;
	private NotificationManagerCompat mNotificationManager;
	private LocalBroadcastManager broadcastManager;
	/**
	 * Starts at 1 and rises by one per download, so concurrent downloads show separate
	 * notifications.
	 */
	private int nextNotificationId = 1;

	public DownloadService() {
	}

	private void cancelAll() {
		mDownloadManager.cancelAll();
	}

	private void cancelAndDelete(String name) {
		mDownloadManager.cancelAndDelete(name);
	}

	/**
	 * Saves item name plus .mp4 in the folder from FileUtils; quality normal selects getStdOrFile
	 * and any other non-null value getHd. The item's path is set before the task starts, so every
	 * broadcast carries it.
	 */
	private void download(int pos, Item item, String name, String folderName, String quality) {
		File folder = FileUtils.getDir(FileUtils.getPath(), folderName);
		DownloadRequest request = new DownloadRequest.Builder()
				.setTitle(item.getName() + ".mp4")
				.setUri(quality.equals("normal") ? item.getStdOrFile() : item.getHd())
				.setFolder(folder)
				.build();
		item.setPath(folder.getAbsolutePath() + "/" + item.getName() + ".mp4");
		// The tag name is what cancel and pause or resume calls later use to find this task.
		mDownloadManager.download(request, name, new DownloadCallBack(pos, item, mNotificationManager, getApplicationContext(), folderName,nextNotificationId));
		nextNotificationId++;
	}

	/**
	 * Needs the same tag that intentDownload used; onStartCommand routes it to cancelAndDelete.
	 */
	public static void intentCancel(Context context, String name) {
		Intent intent = new Intent(context, DownloadService.class);
		intent.setAction(DownloadService.ACTION_CANCEL);
		intent.putExtra("extra_tag", name);
		context.startService(intent);
	}

	/**
	 * These are the extras onStartCommand reads; the item travels as a Parcelable.
	 */
	public static void intentDownload(Context context, int pos, String name, Item item, String folder, String quality) {
		Intent intent = new Intent(context, DownloadService.class);
		intent.setAction(DownloadService.ACTION_DOWNLOAD);
		intent.putExtra("extra_position", pos);
		intent.putExtra("extra_tag", name);
		intent.putExtra("extra_folder", folder);
		intent.putExtra("extra_audio_item", item);
		intent.putExtra("quality", quality);
		context.startService(intent);
	}

	public static void intentPauseOrStart(Context context, String name) {
		Intent intent = new Intent(context, DownloadService.class);
		intent.setAction(DownloadService.ACTION_PAUSE_OR_START);
		intent.putExtra("extra_tag", name);
		context.startService(intent);
	}


	private void pauseOrStart(String name) {
		mDownloadManager.pauseOrStart(name);
	}

	/**
	 * Returns null, so the service can only be started, not bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		downloadMap = new HashMap<>();
		mDownloadManager = DownloadManager.getInstance();
		mNotificationManager = NotificationManagerCompat.from(getApplicationContext());
		broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mDownloadManager.pauseAll();
		mNotificationManager.cancelAll();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int actionIndex = -1;
		if (intent != null) {

			String action = intent.getAction();
			int pos = intent.getIntExtra("extra_position", 0);
			Item item = intent.getParcelableExtra("extra_audio_item");
			String name = intent.getStringExtra("extra_tag");
			String folderName = intent.getStringExtra("extra_folder");
			String quality = intent.getStringExtra("quality");

			switch (action) {
				case ACTION_DOWNLOAD:
					actionIndex = 0;
					break;
				case ACTION_CANCEL:
					actionIndex = 1;
					break;
				case ACTION_PAUSE_OR_START:
					actionIndex = 2;
					break;
				case ACTION_CANCEL_ALL:
					actionIndex = 3;
					break;
			}
			switch (actionIndex) {
				case 0:
					// Items are grouped by folder name. An unknown action leaves actionIndex at -1
					// and falls to default.
					if (downloadMap.get(folderName) == null) {
						downloadMap.put(folderName, new ArrayList<>());
					}
					downloadMap.get(folderName).add(item);
					download(pos, item, name, folderName, quality);
					break;
				case 1:
					cancelAndDelete(name);
					break;
				case 2:
					pauseOrStart(name);
					break;
				case 3:
					cancelAll();
					break;
				default:
					break;
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}


	/**
	 * Listener for one download. Status values it sets: 1 connecting, 3 downloading, 4 paused, 5
	 * failed, 6 completed, 0 cancelled; each change goes to the notification with id and to a
	 * broadcast with pos and folder.
	 */
	public static class DownloadCallBack implements CallBack {
		private Item item;
		/**
		 * Time of the last throttled update; 0 until the first onProgress call.
		 */
		private long mLastTime;
		/**
		 * Shared by onConnecting and onStarted: each acts only while it is at most 1 and then
		 * increments it, so together they act at most twice, e.g. onConnecting 0 to 1, then
		 * onStarted 1 to 2, after which calls of either are ignored.
		 */
		private int countThread = 0;
		private int pos;
		private int id;
		private String folder;
		private NotificationCompat.Builder mBuilder;
		private NotificationManagerCompat mNotificationManager;
		private LocalBroadcastManager broadcastManager;

		public DownloadCallBack(int pos, Item item,NotificationManagerCompat notificationManager, Context context, String folder, int id) {
			this.pos = pos;
			this.id=id;
			this.item = item;
			this.mNotificationManager = notificationManager;
			broadcastManager = LocalBroadcastManager.getInstance(context);
			mBuilder = new NotificationCompat.Builder(context);
			this.folder = folder;
		}

		private void updateNotification(){
			mNotificationManager.notify(id, mBuilder.build());
		}

		@Override
		public void onCompleted() {
			mBuilder.setContentText("Загрузка завершена");
			mBuilder.setProgress(0, 0, false);
			mBuilder.setTicker(item.getName() + " - " + folder);
			updateNotification();
			item.setStatus(6);
			item.setProgress(100);
			sendBroadCast(item);
		}

		@Override
		public void onConnected(long total, boolean isRangeSupport) {
			mBuilder.setContentText("Connected")
					.setProgress(100, 0, true);
			updateNotification();
		}

		@Override
		public void onConnecting() {
			if (countThread <=1) {
				mBuilder.setContentText("Соединение")
						.setProgress(100, 0, true);
				updateNotification();
				item.setStatus(1);
				sendBroadCast(item);
				countThread++;
			}
		}

		@Override
		public void onDownloadCanceled() {
			mBuilder.setContentText("Загрузка отменена");
			mBuilder.setTicker(item.getName() + " - " + folder);
			updateNotification();
			mNotificationManager.cancel(id);
			item.setStatus(0);
			item.setProgress(0);
			item.setDownloadPerSize("");
			sendBroadCast(item);
		}

		@Override
		public void onDownloadPaused() {
			mBuilder.setContentText("Загрузка остановлена");
			mBuilder.setTicker(item.getName() + " - " + folder);
			updateNotification();
			item.setStatus(4);
			sendBroadCast(item);
		}

		@Override
		public void onFailed(DownloadException e) {
			e.printStackTrace();
			mBuilder.setContentText("Произошла ошибка");
			mBuilder.setTicker(item.getName() + " - " + folder);
			mBuilder.setProgress(100, item.getProgress(), false);
			updateNotification();
			item.setStatus(5);
			sendBroadCast(item);

		}

		@Override
		public void onProgress(long finished, long total, int progress) {
			if (mLastTime == 0) {
				mLastTime = System.currentTimeMillis();
			}
			item.setStatus(3);
			item.setDownloadPerSize(FileUtils.getDownloadPerSize(finished, total));
			long curr = System.currentTimeMillis();
			// Throttle notification and broadcast updates
			if ((curr - mLastTime) > 700L && (item.getProgress() != progress)) {
				mBuilder.setContentText("Загрузка");
				mBuilder.setProgress(100, progress, false);
				updateNotification();
				sendBroadCast(item);
				item.setProgress(progress);
				mLastTime = curr;
			}
		}

		@Override
		public void onStarted() {
			if (countThread <= 1) {
				mBuilder.setSmallIcon(R.drawable.ic_play)
						.setContentTitle(item.getName() + " - " + folder.substring(0, folder.indexOf("/")))
						.setContentText("Init Download")
						.setProgress(100, 0, true)
						.setTicker("Start download " + item.getName());
				updateNotification();
				countThread++;
			}
		}

		/**
		 * Uses the action and extras DownloadReceiver reads, sent only within this app through
		 * LocalBroadcastManager.
		 */
		public void sendBroadCast(Item item) {
			Intent intent = new Intent();
			intent.setAction("action_download_broad_cast");
			intent.putExtra("extra_position", pos);
			intent.putExtra("extra_audio_item", item);
			intent.putExtra("extra_folder", folder);
			broadcastManager.sendBroadcast(intent);
		}
	}
}
