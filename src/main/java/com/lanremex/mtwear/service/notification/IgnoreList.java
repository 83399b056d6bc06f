/*
 * Singleton holding the user's set of package names to ignore, saved as a serialized HashSet in
 * app-private file storage. The set is loaded lazily by getIgnoreList, addIgnoreItem or
 * removeIgnoreItem; a missing or unreadable file yields an empty set. Add and remove change memory
 * only, and changes reach disk only through a saveIgnoreList call. A fixed exclusion list is kept
 * apart and handed out as a fresh set each time.
 */
package com.lanremex.mtwear.service.notification;

import android.content.Context;
import android.util.Log;

import com.lanremex.mtwear.MApplication;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashSet;

public final class IgnoreList {
	private static final String[] EXCLUSION_LIST = new String[] { "android",
			"com.android.phone", "com.android.providers.downloads",
			"com.android.bluetooth", "com.mediatek.bluetooth",
			"com.htc.music", "com.lge.music", "com.sec.android.app.music",
			"com.sonyericsson.music", "com.ijinshan.mguard",
			"com.android.music", "com.android.dialer",
			"com.android.server.telecom", "com.google.android.music",
			"com.oppo.music", "com.lge.music"};

	private static final IgnoreList INSTANCE;
	private static final String SAVE_FILE_NAME = "IgnoreList";
	private final String TAG = "IgnoreList";

	private HashSet<String> mIgnoreList;
	private Context mContext;

	static {
		// Created during class initialization, so MApplication.getInstance() must already work the
		// first time IgnoreList is touched.
		INSTANCE = new IgnoreList();
	}

	private IgnoreList() {
		mIgnoreList = null;
		mContext = null;
		Log.i(TAG, "IgnoreList(), IgnoreList created!");
		mContext = MApplication.getInstance().getApplicationContext();
	}

	public static IgnoreList getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns the live set, not a copy, so caller edits change what saveIgnoreList writes.
	 */
	public HashSet<String> getIgnoreList() {
		if (null == mIgnoreList) {
			loadIgnoreListFromFile();
		}
		return mIgnoreList;
	}
	
	private void loadIgnoreListFromFile() {
		Log.i(TAG, "loadIgnoreListFromFile(),  file_name= " + SAVE_FILE_NAME);
		if (null == mIgnoreList) {
			FileInputStream fis = null;
			ObjectInputStream o = null;
			try {
				// On first run no file exists; the resulting FileNotFoundException is an
				// IOException and is caught, leaving the field null.
				fis = mContext.openFileInput(SAVE_FILE_NAME);
				o = new ObjectInputStream(fis);
				mIgnoreList = (HashSet<String>) o.readObject();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					// Closing the ObjectInputStream also closes the underlying FileInputStream, so
					// only one of them needs closing.
					if (null != o) {
						o.close();
					} else if (null != fis) {
						fis.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// After any load the field is non-null, which addIgnoreItem and removeIgnoreItem rely on
		// when they dereference it.
		if (null == mIgnoreList) {
			mIgnoreList = new HashSet<String>();
		}
	}

	public void addIgnoreItem(String packageName) {
		if (null == mIgnoreList) {
			loadIgnoreListFromFile();
		}

		if (!mIgnoreList.contains(packageName)) {
			mIgnoreList.add(packageName);
		}
	}

	public void removeIgnoreItem(String packageName) {
		if (null == mIgnoreList) {
			loadIgnoreListFromFile();
		}

		if (mIgnoreList.contains(packageName)) {
			mIgnoreList.remove(packageName);
		}
	}

	public void saveIgnoreList() {
		try {
			// Mode 0 is Context.MODE_PRIVATE, which overwrites the previous file on each save.
			FileOutputStream fos = mContext.openFileOutput(SAVE_FILE_NAME, 0);
			ObjectOutputStream outputStream = new ObjectOutputStream(fos);
			outputStream.writeObject(mIgnoreList);
			outputStream.close();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void saveIgnoreList(HashSet<String> ignoreList) {
		Log.i(TAG, "setIgnoreList(),  file_name= " + SAVE_FILE_NAME);
		try {
			FileOutputStream fos = mContext.openFileOutput(SAVE_FILE_NAME, 0);
			ObjectOutputStream outputStream = new ObjectOutputStream(fos);
			outputStream.writeObject(ignoreList);
			outputStream.close();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// The in-memory set is replaced only after a successful write; on IOException the old set
		// stays.
		mIgnoreList = ignoreList;
	}

	public HashSet<String> getExclusionList() {
		HashSet<String> hashSet = new HashSet<String>(Arrays.asList(EXCLUSION_LIST));
		return hashSet;
	}

	
}
