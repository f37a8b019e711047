/*
 * Robolectric tests for share-target ranking. The setup registers two fake activities, Mail then
 * Notes, that answer a plain-text send intent, so the share dialog and every ShareTargetModel see
 * the same two choices. One test drives the photo screen's share menu and then reads the saved
 * history through a fresh model. The other checks that a weighted selection outranks repeated
 * ordinary ones.
 */
package com.aldera.devkeligia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void twoShareTargets() {
		// The first test relies on this registration order when it expects Mail at position 0 and
		// Notes at position 1.
		for (String name : new String[] { "Mail", "Notes" }) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = "org.example." + name.toLowerCase();
			info.activityInfo.name = info.activityInfo.packageName + ".Send";
			info.nonLocalizedLabel = name;
			// Each call builds a fresh intent with the same action and type as the ones the tests
			// later set on their models.
			shadowOf(context.getPackageManager()).addResolveInfoForIntent(sendIntent(), info);
		}
	}

	private static Intent sendIntent() {
		return new Intent(Intent.ACTION_SEND).setType("text/plain");
	}

	/** Waits for the model's background history tasks to rank the given package first. */
	private static String awaitDefault(ShareTargetModel model, String packageName) throws InterruptedException {
		// Polls at most 500 times, 10 ms apart (about five seconds), then returns whichever
		// package leads, so a timeout fails the caller's assertEquals with the actual value.
		for (int i = 0; i < 500 && !packageName.equals(model.getDefaultActivity().activityInfo.packageName); i++) {
			Thread.sleep(10);
		}
		return model.getDefaultActivity().activityInfo.packageName;
	}

	@Test
	public void aTapSharesThroughTheTargetAndARestartedModelRanksItFirst() throws Exception {
		Gallery45044_Content content = PhotoScreenTest.open(Gallery45044_Content.class, 0);
		assertTrue(shadowOf(content).clickMenuItem(R.id.menu_share));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		ListView list = dialog.getListView();
		assertEquals(2, list.getCount());
		assertEquals("Mail", list.getItemAtPosition(0).toString());

		// Position 1 is Notes; idling the main looper then runs any work the click posted before
		// the started activity is read.
		shadowOf(dialog).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(content).getNextStartedActivity();
		assertEquals("org.example.notes", started.getComponent().getPackageName());
		assertEquals("Photo 4.1\nPlaceholder photo 1 of gallery 4", started.getStringExtra(Intent.EXTRA_TEXT));

		// Another instance under the file's full name reads what the choice wrote.
		ShareTargetModel restarted = ShareTargetModel.getInstance(context, ActivityHelper.SHARE_HISTORY + ".xml");
		restarted.setIntent(sendIntent());
		assertEquals("org.example.notes", awaitDefault(restarted, "org.example.notes"));
	}

	@Test
	public void aWeightedSelectionOutranksEarlierChoices() throws Exception {
		ShareTargetModel model = ShareTargetModel.getInstance(context, "weighted_test");
		model.setIntent(sendIntent());
		// Two ordinary choices of Mail make it the default before the weighted call.
		model.chooseActivity(0);
		model.chooseActivity(0);
		assertEquals("org.example.mail", model.getDefaultActivity().activityInfo.packageName);

		// One weighted choice of Notes is expected to beat those two ordinary choices of Mail.
		model.recordWeightedSelection(1);
		assertEquals("org.example.notes", model.getDefaultActivity().activityInfo.packageName);
	}
}
