/*
 * Shows a daily prize wheel. When the stored preference says a spin is available the user can spin
 * once; otherwise a countdown to the next spin is shown and refreshed every second. A spin picks
 * random degrees, maps them to a point prize, animates the wheel with two extra turns, and then
 * asks PointsIntentService to credit the points. The result comes back as an Otto event that shows
 * the prize and re-fetches the user. The cached user from SharedPreferences, refreshed through
 * UserService, feeds the balance text. While isSpinning is true, back navigation is blocked
 * through both the toolbar and the hardware back key.
 */
package co.renlatro.mentionmybiz.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.renlatro.business.eventbus.events.OnAddPointsError;
import co.renlatro.business.eventbus.events.OnAddPointsSuccess;
import co.renlatro.business.eventbus.events.OnUnauthorisedEvent;
import co.renlatro.business.eventbus.events.OnUserRetrieveErrorEvent;
import co.renlatro.business.eventbus.events.OnUserRetrievedEvent;
import co.renlatro.business.eventbus.handlers.IAddPointsEventsHandler;
import co.renlatro.business.eventbus.handlers.IUnauthorisedHandler;
import co.renlatro.business.eventbus.handlers.IUserRetrieveEventsHandler;
import co.renlatro.data.api.model.response.User;
import co.renlatro.mentionmybiz.R;
import co.renlatro.mentionmybiz.activities.BottomBarTabs;
import co.renlatro.mentionmybiz.activities.MainActivity;
import co.renlatro.mentionmybiz.activities.OnPopUpMenuClosedListener;
import co.renlatro.mentionmybiz.activities.OnToolbarChangesListener;
import co.renlatro.mentionmybiz.managers.AnalyticsManager;
import co.renlatro.mentionmybiz.services.PointsIntentService;
import co.renlatro.mentionmybiz.services.UserService;
import co.renlatro.mentionmybiz.utils.ConnectionUtils;
import co.renlatro.mentionmybiz.utils.SharedPreferencesUtils;
import co.renlatro.mentionmybiz.utils.Utils;

import com.squareup.otto.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

public class DailySpinFragment extends BaseFragment implements OnPopUpMenuClosedListener, OnBackArrowPressedListener, SearchableFragment, IAddPointsEventsHandler, IUnauthorisedHandler, IUserRetrieveEventsHandler {


  @BindView(R.id.daily_spin_iv_wheel)
  ImageView imageViewWheel;

  @BindView(R.id.daily_spin_btn_spin)
  Button buttonSpin;

  @BindView(R.id.daily_spin_tv_points_balance)
  TextView textViewPointBalance;

  @BindView(R.id.daily_spin_tv_you_won)
  TextView textViewYouWon;

  @BindView(R.id.daily_spin_tv_countdown)
  TextView textViewCountdown;

  private ReplaceableFragments replaceableFragments;
  private OnToolbarChangesListener onToolbarChangesListener;
  /**
   * Non-null only while a countdown runs. It is replaced on each start and cleared by
   * stopCountdown, and ticks compare against it to tell whether they are stale.
   */
  private Timer timer;
  /**
   * Bound to the looper of the thread that constructs the fragment. Timer ticks post through it so
   * that view updates do not run on the Timer's background thread.
   */
  private Handler handler = new Handler();
  /**
   * The prize chosen in rotateWheel, read later by performAddPoints and showWonPoints, so it must
   * stay unchanged between the spin and the success event.
   */
  private int pointsToAdd;
  private User user;
  /**
   * True from the spin click until the animation ends; the back-key listener ignores back presses
   * while it is set.
   */
  private boolean isSpinning;
  /**
   * Set in onPause and cleared in onResume. A spin that finishes while the fragment is paused
   * sends no credit request.
   */
  private boolean onPauseCalled;

  public static DailySpinFragment newInstance() {
    return new DailySpinFragment();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    replaceableFragments = (ReplaceableFragments) context;
    onToolbarChangesListener = (OnToolbarChangesListener) context;
    // Loads the cached user early so onCreateView can show a balance before onResume refreshes it.
    user = SharedPreferencesUtils.getUserFromPreferences(getContext());
  }

  @Override
  public void onResume() {
    super.onResume();
    // Asks the server for a fresh user. The reply arrives in onUserRetrieved, and until then the
    // cached copy loaded on the next line is shown.
    UserService.startForGetCurrentUser(getContext());
    user = SharedPreferencesUtils.getUserFromPreferences(getContext());
    // Repeats the view setup from onCreateView, because spin availability and the balance may have
    // changed while the fragment was paused.
    showAppropriateViewForUserSpin();
    setupUserPoints();
    onPauseCalled = false;
    // Uses getView(), so it must run after the view has been created.
    setupBackPressedListener();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_daily_spin, container, false);
    ButterKnife.bind(this, v);
    setTitle();
    showAppropriateViewForUserSpin();
    setupUserPoints();
    changeToolbarIndicator();
    return v;
  }

  @Override
  public void onStart() {
    super.onStart();
    onToolbarChangesListener.hideSearchToolbarIcon();
    handleBottomBarTabSelection(BottomBarTabs.POINTS);
  }

  @Override
  public void onPause() {
    super.onPause();
    hideProgressDialog();
    // Re-enables back in case the fragment pauses in the middle of a spin, which had disabled it.
    onToolbarChangesListener.enableBackButton();
    onPauseCalled = true;
    // Cancels the timer so no tick fires while paused; onResume restarts it through
    // showAppropriateViewForUserSpin if a spin is still unavailable.
    stopCountdown();
  }

  @Override
  public void setTitle() {
    onToolbarChangesListener.changeToolbarTitle("Daily Spin");
  }

  @Override
  public void changeToolbarIndicator() {
    ((MainActivity) getActivity()).hideBackButton();
  }

  @Override
  public void onSearchRequested() {
    replaceableFragments.replaceHomeFragment();
  }

  @Override
  public void onBackArrowPressed() {

  }

  /**
   * Callbacks
   **/

  @Subscribe
  @Override
  public void onPointsAdded(OnAddPointsSuccess event) {
    if (onToolbarChangesListener != null) {
      onToolbarChangesListener.enableBackButton();
    }
    hideProgressDialog();
    // Shows the prize from pointsToAdd, then re-fetches the user so that onUserRetrieved can
    // update the balance to include it.
    showWonPoints();
    UserService.startForGetCurrentUser(getContext());
  }

  @Subscribe
  @Override
  public void onPointsAddError(OnAddPointsError event) {
    hideProgressDialog();
    // Re-enables the spin button so the user can try again.
    buttonSpin.setEnabled(true);
  }

  @Subscribe
  @Override
  public void onUnauthorisedError(OnUnauthorisedEvent event) {
    hideProgressDialog();
  }

  @Subscribe
  @Override
  public void onUserRetrieved(OnUserRetrievedEvent event) {
    // Stores the server copy first and then reads it back, so the field always matches what the
    // preferences hold.
    SharedPreferencesUtils.saveUserIntoPreferences(event.getUser(), getContext());
    user = SharedPreferencesUtils.getUserFromPreferences(getContext());
    setupUserPoints();
  }

  @Subscribe
  @Override
  public void onUserRetrieveError(OnUserRetrieveErrorEvent event) {

  }

  /**
   * UI event handlers
   **/

  @OnClick(R.id.daily_spin_btn_spin)
  public void handleSpinClick() {
    // Disabling the button before rotating prevents a second spin from starting while this one
    // runs.
    buttonSpin.setEnabled(false);
    isSpinning = true;
    onToolbarChangesListener.disableBackButton();
    AnalyticsManager.getInstance(getContext()).trackOnSpinClicked();
    rotateWheel();
  }

  @OnClick(R.id.layout_daily_spin_shop)
  public void onShopMarketplaceClick() {
    replaceableFragments.replaceShopMarketplaceFragment(BottomBarTabs.POINTS);
  }

  @OnClick(R.id.fragment_what_are_points)
  public void onWhatArePointsClick() {
    replaceableFragments.replaceWhatArePointsFragment();
  }

  /**
   * Other logic
   **/

  private void showAppropriateViewForUserSpin() {
    // When no spin is available the countdown starts, and it polls this same check every second
    // until it turns true.
    if (SharedPreferencesUtils.isSpinAvailable(getContext())) {
      showSpinButton();
    } else {
      showCountDown();
      startCountdown();
    }
  }

  private void setupUserPoints() {
    // Falls back to 0 when no user is cached. The double balance is truncated to int for display,
    // so 152.9 shows as 152.
    double points = 0;
    if (user != null) {
      points = user.getPoints();
    }
    String balanceTitle = getString(R.string.mmb_your_current_points_balance, (int) points);
    textViewPointBalance.setText(balanceTitle);
  }

  /**
   * The prize depends on the random angle before the extra turns are added. The added 720 degrees
   * (two full turns) only change how far the wheel visibly spins and, through
   * getDurationDependingOnDegrees, how long it takes. For example, a random 90 degrees gives
   * getPointsForDegrees(90) points while the wheel animates from 0 to 810.
   */
  private void rotateWheel() {
    int degrees = Utils.getRandomDegrees();
    pointsToAdd = Utils.getPointsForDegrees(degrees);
    int wheelFullRotations = 720;
    degrees += wheelFullRotations;

    int rotationDuration = Utils.getDurationDependingOnDegrees(degrees);

    // Every spin animates from 0, so the wheel jumps back to its starting angle before it turns.
    ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(imageViewWheel, "rotation", 0f, degrees);
    rotateAnim.setDuration(rotationDuration);
    rotateAnim.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        isSpinning = false;
        if (!onPauseCalled) {
          performAddPoints();
        }
        // Runs on every animation end, so back is re-enabled even when crediting is skipped.
        onToolbarChangesListener.enableBackButton();
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    rotateAnim.start();
  }

  private void performAddPoints() {
    // With no connection no request is sent, and the spin button stays disabled until the view is
    // set up again.
    if (ConnectionUtils.isInternetConnection(getContext())) {
      showProgressDialog(getString(R.string.mmb_adding_points));
      String userId = user.getId();
      PointsIntentService.startActionAddPointsForSpin(getContext(), pointsToAdd, userId);
    } else {
      ConnectionUtils.internetConnectionUnavailable(getContext());
    }
  }

  private void showWonPoints() {
    hideSpinButton();
    hideCountDown();
    textViewYouWon.setVisibility(View.VISIBLE);
    // Wraps only the prize number in a colored font tag, which Html.fromHtml turns into a tinted
    // span.
    Spanned spanned = Html.fromHtml("Nice! You won  <font color=#f6b94e>"
            + pointsToAdd + "</font> points!");
    textViewYouWon.setText(spanned);

  }

  private void hideWonPoints() {
    textViewYouWon.setVisibility(View.GONE);
  }

  private void showSpinButton() {
    hideWonPoints();
    hideCountDown();
    buttonSpin.setVisibility(View.VISIBLE);
    buttonSpin.setEnabled(true);
  }

  private void hideSpinButton() {
    buttonSpin.setVisibility(View.GONE);
  }

  private void showCountDown() {
    hideSpinButton();
    hideWonPoints();
    textViewCountdown.setVisibility(View.VISIBLE);
  }

  private void hideCountDown() {
    textViewCountdown.setVisibility(View.GONE);
  }

  private void startCountdown() {
    // Stops any earlier timer first so that only one countdown chain runs at a time.
    stopCountdown();
    timer = new Timer();
    scheduleCountdownUpdate();
  }

  private void stopCountdown() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  /**
   * Schedules a single tick one second ahead. Each tick either shows the spin button or updates
   * the text and schedules the next tick, so the ticks form a chain rather than a fixed-rate
   * timer.
   */
  private void scheduleCountdownUpdate() {
    final Timer currentTimer = timer;
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        handler.post(new Runnable() {
          @Override
          public void run() {
            // A tick posted before stopCountdown or a restart finds timer replaced or null and
            // does nothing, so stale ticks never touch the views.
            if (timer != currentTimer) {
              return;
            }
            Log.i("IN TIMER", "IN TIMER");
            if (SharedPreferencesUtils.isSpinAvailable(getContext())) {
              stopCountdown();
              showSpinButton();
            } else {
              updateCountdown();
              scheduleCountdownUpdate();
            }
          }
        });
      }
    }, 1000L);
  }

  private void updateCountdown() {
    String timeToNextSpinString = Utils.getTimeToNextDayString();
    textViewCountdown.setText(timeToNextSpinString);
  }

  /**
   * Makes the root view focusable and focused so that it receives key events. The listener
   * consumes back presses and forwards them to the activity only when no spin is running.
   */
  private void setupBackPressedListener() {
    // listen when user press back button
    getView().setFocusableInTouchMode(true);
    getView().requestFocus();
    getView().setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
          if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isSpinning) {
              getActivity().onBackPressed();
            }
            // Returns true even while spinning, so the back press is consumed instead of being
            // passed on.
            return true;
          }
        }

        return false;
      }
    });
  }

}
