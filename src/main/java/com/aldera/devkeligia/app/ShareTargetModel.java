package com.aldera.devkeligia.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.DataSetObservable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Model class for loading share activities.
 */
class ShareTargetModel extends DataSetObservable {
	/* Class name tag */
	static final String TAG = ShareTargetModel.class.getSimpleName();
	/* Instances by history file name */
	private static final Map<String, ShareTargetModel> instances = new HashMap<String, ShareTargetModel>();
	/* Single thread executor for reading and persisting history */
	private static final Executor historyExecutor = Executors.newSingleThreadExecutor();
	/* Create final lock objects */
	final Object dataLock = new Object();
	/**
	 * Guards the instances map. getInstance takes each instance's dataLock while holding this
	 * lock, so code already holding a dataLock must not take this one.
	 */
	private static final Object instanceLock = new Object();
	/* Store an application context for queries */
	final Context appContext;
	/* Declare list of history records */
	final List<HistoricalRecord> historyRecords = new ArrayList<HistoricalRecord>();
	/* Declare list of activities for intent */
	private final List<ActivityRecord> activities = new ArrayList<ActivityRecord>();
	/* Declare intent to match */
	private Intent intent;
	/* Create listener for choosing */
	private ChooserListener listener;
	/* Listener that applies the history to the activities */
	private HistoryListener historyListener = new DefaultHistoryListener();
	/* Name of the xml file holding the history */
	final String historyFileName;
	/* Set history limit */
	private int historyLimit = 50;
	/* Set read pending */
	private boolean readPending = true;
	/* Set history loaded */
	private boolean historyLoaded = false;
	/* Set persist pending */
	boolean persistPending = true;
	/* Handler bound to the creating thread */
	final Handler handler = new Handler();

	/**
	 * Creates a new instance.
	 *
	 * @param context
	 *        Application environment.
	 * @param historyFileName
	 *        File name of the xml file to store the activity records.
	 */
	private ShareTargetModel(Context context, String historyFileName) {
		/* Call to parent constructor */
		super();

		/* Retrieve & store application context */
		appContext = context.getApplicationContext();

		/* Verify history file name string */
		if (!TextUtils.isEmpty(historyFileName) && !historyFileName.endsWith(".xml")) {
			// Names without the suffix get it appended, so "share_history" becomes
			// "share_history.xml". Empty or null names are kept and turn off reading and writing
			// the history.
			this.historyFileName = historyFileName + ".xml";
		} else {
			/* Store file name string */
			this.historyFileName = historyFileName;
		}
	}

	/**
	 * Gets the data model backed by historical records stored in an xml file.
	 *
	 * @param context
	 *        Application environment.
	 * @param historyFileName
	 *        Base xml file name to store the activity records.
	 * @return The model.
	 */
	public static ShareTargetModel getInstance(Context context, String historyFileName) {
		/* Guard the instance map */
		synchronized (instanceLock) {

			/* Get existing ShareTargetModel instance */
			ShareTargetModel instance = instances.get(historyFileName);

			// One instance per name as passed, before the suffix is added, so "a" and "a.xml" give
			// separate instances.
			if (instance == null) {

				/* Initialize instance */
				instance = new ShareTargetModel(context, historyFileName);
				/* Reference instance */
				instances.put(historyFileName, instance);
			}

			/* Guard the instance data */
			synchronized (instance.dataLock) {

				// The flags are flipped before queuing so a second call does not queue the read
				// again. The executor has a single thread, so this read runs before any write
				// queued later. historyLoaded set here is what addHistoricalRecord requires.
				if (instance.readPending && instance.persistPending) {
					instance.readPending = false;
					instance.historyLoaded = true;

					if (!TextUtils.isEmpty(instance.historyFileName)) {
						/* Read history in background thread using Executor */
						historyExecutor.execute(new HistoryReadTask(instance));
					}
				}
			}

			/* Return instance */
			return instance;
		}
	}

	/**
	 * Adds a historical record.
	 *
	 * @param historicalRecord
	 *        The record to add.
	 * @return True if the record was added.
	 */
	private boolean addHistoricalRecord(HistoricalRecord historicalRecord) {
		/* Guard the instance data */
		synchronized (dataLock) {

			/* Add historical record to records list */
			final boolean added = historyRecords.add(historicalRecord);
			/* If added... */
			if (added) {
				/* Set history record added */
				persistPending = true;

				/* Trim history */
				trimHistory();

				synchronized (dataLock) {
					// Adding a record before getInstance has queued the history read throws
					// IllegalStateException.
					if (!historyLoaded) {
						throw new IllegalStateException("No preceding call to #readHistoricalData");
					}

					// Each added record queues one write. persistPending ends up false, so
					// getInstance queues no new read until a later change sets it again.
					if (persistPending) {
						/* Set persisting pending */
						persistPending = false;
						/* Set read pending */
						readPending = true;

						// With an empty name no write is queued, but the flags still change.
						if (!TextUtils.isEmpty(historyFileName)) {
							/* Write history in background thread using Executor */
							historyExecutor.execute(new HistoryWriteTask(this));
						}
					}
				}

				// Re-ranks the activities with the new record while dataLock is still held.
				notifyHistoryListener();
			}

			return added;

		}
	}

	/**
	 * Lets the history listener apply the history to the activities and notifies observers.
	 */
	final void notifyHistoryListener() {
		/* Guard the instance data */
		synchronized (dataLock) {
			
			// While no activities are resolved, nothing is applied and observers are not notified.
			if ((historyListener != null) && (!activities.isEmpty())) {

				// The listener gets the live activity list and a read-only view of the history.
				// getDefaultActivity treats whatever sits at index 0 afterwards as the top-ranked
				// activity.
				historyListener.applyHistory(activities, Collections.unmodifiableList(historyRecords));

				notifyChanged();
			}
		}
	}

	/**
	 * Gets the count of activities matching indicated intent.
	 *
	 * @return activity count.
	 */
	public final int getActivityCount() {
		/* Guard the instance data */
		synchronized (dataLock) {
			return activities.size();
		}
	}

	/**
	 * Gets the index of an activity.
	 *
	 * @return Index of the activity, or -1 if not found.
	 */
	public final int findActivityIndex(ResolveInfo activity) {
		
		final List<ActivityRecord> activities = this.activities;
		final int activityCount = activities.size();
		// Matching is by identity, so only a ResolveInfo obtained from this model's getActivity is
		// found; an equal copy gives -1.
		for (int i = 0; i < activityCount; i++) {
			final ActivityRecord currentActivity = activities.get(i);
			if (currentActivity.resolveInfo == activity) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Gets activity at index indicated.
	 *
	 * @param index
	 *        Position of activity to return.
	 * @return activity.
	 */
	public final ResolveInfo getActivity(int index) {
		/* Guard the instance data */
		synchronized (dataLock) {
			// An index outside the current list throws IndexOutOfBoundsException.
			return activities.get(index).resolveInfo;
		}
	}

	/**
	 * Sets indicated intent for targeting.
	 *
	 * @param intent
	 *        Intent to match with activities.
	 */
	public final void setIntent(Intent intent) {
		/* Guard the instance data */
		synchronized (dataLock) {
			// Only the same Intent object short-circuits; a different object with equal contents
			// triggers a fresh query.
			if (this.intent == intent) {
				return;
			}

			// Store intent
			this.intent = intent;

			// populate activities
			activities.clear();

			// A null intent leaves the list empty and still notifies observers.
			if (intent != null) {
				final List<ResolveInfo> resolveInfos = appContext.getPackageManager()
					.queryIntentActivities(intent, 0);
				final int resolveInfoCount = resolveInfos.size();
				for (int i = 0; i < resolveInfoCount; i++) {
					final ResolveInfo resolveInfo = resolveInfos.get(i);
					// Records start in the package manager's order until the history listener
					// reorders them.
					activities.add(new ActivityRecord(this, resolveInfo));
				}

				// Apply history and notify observers
				notifyHistoryListener();
				// notifyHistoryListener tells no one of an empty list, so observers are told here.
				if (activities.isEmpty()) {
					notifyChanged();
				}
			} else {
				notifyChanged();
			}
		}
	}

	/**
	 * Sets listener to be used for choosing activity.
	 *
	 * @param listener
	 *        The listener for choosing an activity.
	 */
	public final void setListener(ChooserListener listener) {
		this.listener = listener;
	}

	/**
	 * Chooses an activity to handle the intent.
	 *
	 * <p><strong>Note:</strong> The history is persisted on a background thread.
	 *
	 * @param index
	 *        Index of chosen activity.
	 * @return Intent intent to target the activity, or null if the listener handled the choice.
	 */
	public final Intent chooseActivity(int index) {


		// The index refers to the current activity order; out of range throws.
		ActivityRecord chosenActivity = activities.get(index);

		ComponentName chosenName = new ComponentName(
			chosenActivity.resolveInfo.activityInfo.packageName, chosenActivity.resolveInfo.activityInfo.name
		);

		// Works on a copy, so setting the component leaves the stored query intent unchanged.
		Intent targetIntent = new Intent(intent);

		targetIntent.setComponent(chosenName);

		if (listener != null) {

			final Intent targetIntentLocal = new Intent(targetIntent);

			// The listener gets its own copy of the target intent. When it reports the choice as
			// handled, null is returned and no history is recorded.
			if (listener.onActivityChosen(targetIntentLocal)) {
				return null;
			}
		}

		// An ordinary choice is recorded with weight 1.
		addHistoricalRecord(new HistoricalRecord(chosenName, System.currentTimeMillis(), 1f));

		return targetIntent;
	}

	/**
	 * Gets the default activity, The default activity is defined as the one
	 * with highest rank.
	 *
	 * @return The default activity, <code>null</code> if there are no activities.
	 */
	public final ResolveInfo getDefaultActivity() {
		/* Guard the instance data */
		synchronized (dataLock) {
			if (!activities.isEmpty()) {
				return activities.get(0).resolveInfo;
			}
		}
		return null;
	}

	/**
	 * Records a weighted choice of an activity.
	 *
	 * @param index
	 *        Index of activity for recording choice.
	 */
	public final void recordWeightedSelection(int index) {
		final ActivityRecord targetActivity = activities.get(index);
		// An empty list throws here. Example: top weight 7 and target weight 2 give a record
		// weight of 7 - 2 + 5 = 10; choosing index 0 itself always gives 5.
		final ActivityRecord topActivity = activities.get(0);
		
		// Weight lifts the choice above the current top activity
		float weight = (topActivity != null) ? (topActivity.weight - targetActivity.weight + 5f) : 1.0f;

		ComponentName targetName = new ComponentName(
			targetActivity.resolveInfo.activityInfo.packageName, targetActivity.resolveInfo.activityInfo.name
		);

		addHistoricalRecord(new HistoricalRecord(targetName, System.currentTimeMillis(), weight));
	}

	/**
	 * Trims excess history of recorded activities up to limit.
	 */
	final void trimHistory() {

		final List<HistoricalRecord> historyRecords = this.historyRecords;

		// Records are appended at the end, so the front holds the oldest. With the limit of 50 and
		// 53 records, the three oldest are removed.
		final int excessRecordCount = historyRecords.size() - historyLimit;
		if (excessRecordCount > 0) {
			/* Set persist pending */
			persistPending = true;

			// Takes no lock itself; addHistoricalRecord calls it while holding dataLock.
			for (int i = 0; i < excessRecordCount; i++) {
				historyRecords.remove(0);
			}
		}
	}

	/**
	 * A past choice of an activity: which one, when, and how much it counts.
	 */
	static final class HistoricalRecord {
		final ComponentName activity;
		final long time;
		final float weight;

		HistoricalRecord(ComponentName activity, long time, float weight) {
			this.activity = activity;
			this.time = time;
			this.weight = weight;
		}
	}

	/**
	 * An activity that can handle the intent, ordered by weight, heaviest first.
	 */
	static final class ActivityRecord implements Comparable<ActivityRecord> {
		final ResolveInfo resolveInfo;
		float weight;

		ActivityRecord(ShareTargetModel model, ResolveInfo resolveInfo) {
			this.resolveInfo = resolveInfo;
		}

		@Override
		public int compareTo(ActivityRecord another) {
			return Float.compare(another.weight, weight);
		}
	}

	/**
	 * Told of a chosen activity and given the intent that targets it; returning true handles the
	 * choice.
	 */
	interface ChooserListener {
		boolean onActivityChosen(Intent intent);
	}

	/**
	 * Weighs and orders the activities by the history.
	 */
	interface HistoryListener {
		void applyHistory(List<ActivityRecord> activities, List<HistoricalRecord> historicalRecords);
	}

	/**
	 * Adds each record's weight to its activity, newer records counting more, then sorts.
	 */
	static final class DefaultHistoryListener implements HistoryListener {
		private static final float WEIGHT_DECAY_COEFFICIENT = 0.95f;

		@Override
		public void applyHistory(List<ActivityRecord> activities, List<HistoricalRecord> historicalRecords) {
			Map<ComponentName, ActivityRecord> byName = new HashMap<ComponentName, ActivityRecord>();
			for (ActivityRecord activity : activities) {
				activity.weight = 0f;
				byName.put(new ComponentName(activity.resolveInfo.activityInfo.packageName,
						activity.resolveInfo.activityInfo.name), activity);
			}
			float nextWeight = 1f;
			for (int i = historicalRecords.size() - 1; i >= 0; i--) {
				HistoricalRecord record = historicalRecords.get(i);
				ActivityRecord activity = byName.get(record.activity);
				if (activity != null) {
					activity.weight += record.weight * nextWeight;
					nextWeight *= WEIGHT_DECAY_COEFFICIENT;
				}
			}
			Collections.sort(activities);
		}
	}

	/**
	 * Reads the history from the xml file in the app's files directory, then re-ranks.
	 */
	static final class HistoryReadTask implements Runnable {
		private final ShareTargetModel model;

		HistoryReadTask(ShareTargetModel model) {
			this.model = model;
		}

		@Override
		public void run() {
			List<HistoricalRecord> records = new ArrayList<HistoricalRecord>();
			FileInputStream in = null;
			try {
				in = model.appContext.openFileInput(model.historyFileName);
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
					if (type == XmlPullParser.START_TAG && TAG_RECORD.equals(parser.getName())) {
						records.add(new HistoricalRecord(
								ComponentName.unflattenFromString(parser.getAttributeValue(null, ATTRIBUTE_ACTIVITY)),
								Long.parseLong(parser.getAttributeValue(null, ATTRIBUTE_TIME)),
								Float.parseFloat(parser.getAttributeValue(null, ATTRIBUTE_WEIGHT))));
					}
				}
			} catch (FileNotFoundException e) {
				// No history yet
			} catch (XmlPullParserException e) {
				records.clear();
			} catch (IOException e) {
				records.clear();
			} finally {
				ActivityHelper.close(in);
			}
			synchronized (model.dataLock) {
				// Records made before the file was read stay after the ones read.
				model.historyRecords.addAll(0, records);
				model.trimHistory();
			}
			model.notifyHistoryListener();
		}
	}

	/**
	 * Writes the history to the xml file in the app's files directory.
	 */
	static final class HistoryWriteTask implements Runnable {
		private final ShareTargetModel model;

		HistoryWriteTask(ShareTargetModel model) {
			this.model = model;
		}

		@Override
		public void run() {
			List<HistoricalRecord> records;
			synchronized (model.dataLock) {
				records = new ArrayList<HistoricalRecord>(model.historyRecords);
			}
			FileOutputStream out = null;
			try {
				out = model.appContext.openFileOutput(model.historyFileName, Context.MODE_PRIVATE);
				XmlSerializer serializer = Xml.newSerializer();
				serializer.setOutput(out, "UTF-8");
				serializer.startDocument("UTF-8", true);
				serializer.startTag(null, TAG_RECORDS);
				for (HistoricalRecord record : records) {
					serializer.startTag(null, TAG_RECORD);
					serializer.attribute(null, ATTRIBUTE_ACTIVITY, record.activity.flattenToString());
					serializer.attribute(null, ATTRIBUTE_TIME, String.valueOf(record.time));
					serializer.attribute(null, ATTRIBUTE_WEIGHT, String.valueOf(record.weight));
					serializer.endTag(null, TAG_RECORD);
				}
				serializer.endTag(null, TAG_RECORDS);
				serializer.endDocument();
			} catch (IOException e) {
				// The history stays in memory
			} finally {
				ActivityHelper.close(out);
			}
		}
	}

	static final String TAG_RECORDS = "historical-records";
	static final String TAG_RECORD = "historical-record";
	static final String ATTRIBUTE_ACTIVITY = "activity";
	static final String ATTRIBUTE_TIME = "time";
	static final String ATTRIBUTE_WEIGHT = "weight";
}
