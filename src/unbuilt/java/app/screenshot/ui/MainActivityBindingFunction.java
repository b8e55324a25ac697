/*
 * Runs one of two jobs, chosen by kind. Kind 0 treats payload as the MainActivity, inflates
 * activity_main with no parent and builds an ActivityMainBinding from its children, throwing if a
 * required view is absent. Any other kind treats payload as an UpdateBatch, invokes each pending
 * ClickHandler, joins the lists they return and empties the batch. The payload's type must match
 * kind, or the cast in invoke throws ClassCastException.
 */
package app.screenshot.ui;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.daldato.screengrabber8.R;
import com.daldato.screengrabber8.activity.MainActivity;
import com.telriro.ads.banner.PhShimmerBannerAdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import databinding.ActivityMainBinding;
import functions.ClickHandler;
import updates.UpdateBatch;
import views.ViewFinder;

public final class MainActivityBindingFunction implements ClickHandler {
	public final int kind;
	public final Object payload;

	public MainActivityBindingFunction(Object payload, int kind) {
		this.kind = kind;
		this.payload = payload;
	}

	@Override
	public Object invoke() {
		switch (kind) {
			case 0: {
				Activity activity = (MainActivity) this.payload;
				View view = activity.getLayoutInflater().inflate(R.layout.activity_main, null, false);
				// missingId follows the view being looked up, so the exception names the first
				// absent view in the order checked.
				int missingId = R.id.btnStartRecording;
				MaterialButton btnStartRecording = (MaterialButton) ViewFinder.findView(R.id.btnStartRecording, view);
				if (btnStartRecording != null) {
					missingId = R.id.ckbInstagramMode;
					CheckBox ckbInstagramMode = (CheckBox) ViewFinder.findView(R.id.ckbInstagramMode, view);
					if (ckbInstagramMode != null) {
						missingId = R.id.ckbSavePng;
						CheckBox ckbSavePng = (CheckBox) ViewFinder.findView(R.id.ckbSavePng, view);
						if (ckbSavePng != null) {
							missingId = R.id.ckbSharePopup;
							CheckBox ckbSharePopup = (CheckBox) ViewFinder.findView(R.id.ckbSharePopup, view);
							if (ckbSharePopup != null) {
								missingId = R.id.ckbToggleNotification;
								CheckBox ckbToggleNotification = (CheckBox) ViewFinder.findView(R.id.ckbToggleNotification, view);
								if (ckbToggleNotification != null) {
									missingId = R.id.phShimmerBannerView;
									// The banner and the scroll view must exist, but they are not
									// kept in the binding.
									if ((PhShimmerBannerAdView) ViewFinder.findView(R.id.phShimmerBannerView, view) != null) {
										missingId = R.id.scrollView2;
										if ((ScrollView) ViewFinder.findView(R.id.scrollView2, view) != null) {
											missingId = R.id.toolbar;
											MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findView(R.id.toolbar, view);
											if (toolbar != null) {
												missingId = R.id.tvDescription;
												TextView tvDescription = (TextView) ViewFinder.findView(R.id.tvDescription, view);
												if (tvDescription != null) {
													// Reached only when all nine looked-up views are
													// present.
													return new ActivityMainBinding((ConstraintLayout) view, btnStartRecording,
															ckbInstagramMode, ckbSavePng, ckbSharePopup, ckbToggleNotification,
															toolbar, tvDescription);
												}
											}
										}
									}
								}
							}
						}
					}
				}
				throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
			}
			default: {
				UpdateBatch batch = (UpdateBatch) this.payload;
				List list = batch.pending;
				ArrayList additionalActions = new ArrayList<>();
				// The size is read once before the loop, so only the handlers pending at that
				// point are run.
				int size = list.size();
				// Collect the results of all pending producers, then clear them
				for (int i = 0; i < size; i++) {
					// Each pending handler must return a List. Its elements are appended in order,
					// so earlier handlers' results come first.
					additionalActions.addAll((List) ((ClickHandler) list.get(i)).invoke());
				}
				// The list is replaced rather than cleared, so the list just iterated is not
				// modified.
				batch.pending = Collections.emptyList();
				return additionalActions;
			}
		}
	}
}
