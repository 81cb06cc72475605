/*
 * Shows a punch dialog whose buttons and message depend on the action string and the user's
 * status, and lets punch in, punch out and break clicks through only with a location received
 * within the last two minutes. onCreate inflates the layout, shows the time and message, and
 * builds a LocationTracker from the LocationCache. onStart makes this dialog the tracker's
 * listener and asks for a location. onLocationReceived stores the fix and its arrival time, shows
 * the buttons for the action and forwards the fix to the outer callback. The action buttons get
 * their click listeners only there, so nothing is tappable before the first fix. onStop detaches
 * the tracker and drops both outer references.
 */
package app.dialog;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import app.binding.LottieScreenBinding;

import app.common.DateUtils2;
import app.common.PunchType;

import app.pricing.PunchActionListener;

import app.user2.LocationCache;

import location.LocationListener;
import location.LocationTracker;

import logging.Logger;

import res.ColorRes;
import res.DrawableIds;
import res.IdRes;
import res.StringRes;
import res.StyleRes;

import ui.base.BaseDialog;

public class PunchActionDialog extends BaseDialog implements View.OnClickListener, LocationListener {
    private LottieScreenBinding binding;
    private LocationListener callback;
    /**
     * Expected to be PUNCH_IN, TAKE_BREAK, PUNCH_OUT, BOTH or FACE_AUTH; any other value matches
     * no case in updateButtonVisibility or updateMessage, so nothing is shown or wired.
     */
    private String action;
    /**
     * Compared with PunchType.TAKE_BREAK.toString() for PUNCH_IN and BOTH, and equals is called on
     * it, so it must be non-null for those two actions.
     */
    private String userStatus;
    private PunchActionListener listener;
    /**
     * Stays null until a mood view is tapped; while it is empty, punch out is refused with a
     * toast.
     */
    private String mood;
    private String note;
    /**
     * Custom text for fifthText; when null or empty, the action's default string resource is shown
     * instead.
     */
    private String message;
    private LocationTracker locationTracker;

    private Location lastLocation;
    /**
     * Wall-clock milliseconds taken from DateUtils2.getNow() when the fix arrived, not the fix's
     * own timestamp, and compared with System.currentTimeMillis().
     */
    private long lastLocationTime;
    /**
     * 120000 ms is two minutes. A fix stamped at 1,000,000 still counts as fresh at 1,119,999 and
     * as stale from 1,120,000 on.
     */
    private final int timeoutMillis = 120000;
    /**
     * Passed only to the LocationTracker built in onCreate.
     */
    private final LocationCache dependency;


    /**
     * Only stores the arguments; no views exist until onCreate runs.
     */
    public PunchActionDialog(Context context, String action, String status, String message,
                             LocationCache dependency,
                             PunchActionListener listener, LocationListener callback) {
        super(context);
        this.action = action;
        this.userStatus = status;
        this.listener = listener;
        this.callback = callback;
        this.message = message;
        this.dependency = dependency;
    }

    /**
     * Returns true if a location younger than the timeout is known; otherwise shows the
     * loading state and requests a new location.
     */
    private boolean isLocationFresh() {
        // The null check is needed because lastLocationTime starts at 0. Only a stored fix whose
        // age is under the timeout counts as fresh.
        if (lastLocation != null && (System.currentTimeMillis() - lastLocationTime < timeoutMillis)) {
            return true;
        }
        showLoadingState();
        // The click that led here is not replayed; once onLocationReceived brings the buttons
        // back, the user has to tap again.
        locationTracker.requestLocation();
        return false;
    }

    /**
     * Leaves the loading state, hiding the loading layout (constraintContent), and sets up
     * the buttons for the current action.
     */
    private void resetView() {
        // Stops the loading animation before its container is hidden, so it does not keep running
        // out of sight.
        binding.animationView.cancelAnimation();
        binding.constraintContent.setVisibility(View.GONE);
        // Needed because showLoadingState hid the action buttons and layouts, and only
        // updateButtonVisibility shows them again.
        updateButtonVisibility();
    }

    /**
     * Hides thirdButton, fourthButton, fourthLayout, secondLayout and inputField, then plays the
     * animation inside constraintContent. firstButton and secondButton are left as they are.
     */
    private void showLoadingState() {
        binding.fourthLayout.setVisibility(View.GONE);
        binding.secondLayout.setVisibility(View.GONE);
        binding.inputField.setVisibility(View.GONE);
        binding.thirdButton.setVisibility(View.GONE);
        binding.fourthButton.setVisibility(View.GONE);
        binding.animationView.playAnimation();
        binding.constraintContent.setVisibility(View.VISIBLE);
    }

    /**
     * Sets firstText once in onCreate, so the time shown does not change while the dialog stays
     * open.
     */
    private void showCurrentTime(){
        binding.firstText.setText(DateUtils2.formatDisplayTime(DateUtils2.getNow()));
    }

    private void updateButtonVisibility(){
        // Switching on a null String throws NullPointerException. Each case shows only its own
        // controls and registers this dialog as their click handler.
        switch (action) {
            case "PUNCH_IN":
                binding.secondAnimationView.setVisibility(View.VISIBLE);
                binding.thirdButton.setVisibility(View.GONE);
                binding.secondButton.setVisibility(View.VISIBLE);
                binding.secondButton.setOnClickListener(this);
                break;
            case "TAKE_BREAK":
                binding.thirdButton.setVisibility(View.GONE);
                binding.fourthLayout.setVisibility(View.GONE);
                binding.fourthButton.setVisibility(View.VISIBLE);
                binding.fourthButton.setOnClickListener(this);
                break;
            case "PUNCH_OUT":
                binding.fourthLayout.setVisibility(View.GONE);
                binding.secondLayout.setVisibility(View.VISIBLE);
                binding.thirdButton.setVisibility(View.VISIBLE);
                binding.thirdButton.setOnClickListener(this);
                binding.firstLayout.setOnClickListener(this);
                binding.thirdLayout.setOnClickListener(this);
                binding.fifthLayout.setOnClickListener(this);
                break;
            // BOTH wires firstButton and secondButton but sets the visibility of firstButton only,
            // so secondButton keeps whatever state it already had.
            case "BOTH":
                binding.thirdButton.setVisibility(View.GONE);
                binding.secondButton.setOnClickListener(this);
                binding.firstButton.setOnClickListener(this);
                binding.firstButton.setVisibility(View.VISIBLE);
                break;
            case "FACE_AUTH":
                binding.firstButton.setVisibility(View.VISIBLE);
                binding.secondButton.setVisibility(View.GONE);
                binding.firstButton.setOnClickListener(this);
        }
    }

    /**
     * A user already on break gets the on-break text and the end-break label, and any custom
     * message is ignored. Example: action PUNCH_IN with the TAKE_BREAK status and message "Hi"
     * shows on_break_message, not "Hi".
     */
    private void updateMessage(){
        switch (action){
            case "PUNCH_IN":
                if(userStatus.equals(PunchType.TAKE_BREAK.toString())){
                    binding.fifthText.setText(getContext().getString(StringRes.on_break_message));
                    binding.secondButton.setText(getContext().getString(StringRes.end_break));
                }else {
                    // TextUtils.isEmpty treats null and "" alike, so both fall back to the
                    // resource text.
                    if(TextUtils.isEmpty(message))
                        binding.fifthText.setText(getContext().getResources().getString(StringRes.punch_in_message));
                    else
                        binding.fifthText.setText(message);
                    binding.secondButton.setText(getContext().getString(StringRes.punch_in));
                }
                break;
            case "PUNCH_OUT":
                if(TextUtils.isEmpty(message))
                    binding.fifthText.setText(getContext().getResources().getString(StringRes.punch_out_message));
                else
                    binding.fifthText.setText(message);
                break;
            case "TAKE_BREAK":
                if(TextUtils.isEmpty(message))
                    binding.fifthText.setText(getContext().getResources().getString(StringRes.take_break_message));
                else
                    binding.fifthText.setText(message);
                break;
            case "BOTH":
                if(userStatus.equals(PunchType.TAKE_BREAK.toString())){
                    binding.fifthText.setText(getContext().getString(StringRes.on_break_message));
                    binding.secondButton.setText(getContext().getString(StringRes.end_break));
                }else {
                    if(TextUtils.isEmpty(message))
                        binding.fifthText.setText(getContext().getResources().getString(StringRes.punch_in_message));
                    else
                        binding.fifthText.setText(message);
                    binding.secondButton.setText(getContext().getString(StringRes.punch_in));
                }
                break;
            // FACE_AUTH always shows the punch-in resource text and ignores the message argument.
            case "FACE_AUTH":
                binding.fifthText.setText(getContext().getResources().getString(StringRes.punch_in_message));
        }
    }

    /**
     * Views per mood: HAPPY uses secondText and firstIcon, NEUTRAL uses thirdText and secondIcon,
     * UNHAPPY uses fourthText and thirdIcon. The chosen label gets the selected color, and the
     * other two are reset through setTextAppearance, which clears an earlier highlight. Any other
     * string changes nothing, including mood.
     */
    private void selectMood(String which){
        switch (which){
            case "NEUTRAL":
                binding.thirdText.setTextColor(getContext().getResources().getColor(ColorRes.mood_selected));
                binding.secondIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableIds.ic_neutral_selected));
                binding.secondText.setTextAppearance(getContext(), StyleRes.mood_text_default);
                binding.firstIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableIds.ic_happy));
                binding.fourthText.setTextAppearance(getContext(), StyleRes.mood_text_default);
                binding.thirdIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableIds.ic_unhappy));
                binding.inputField.setVisibility(View.GONE);
                mood = which;
                break;
            case "UNHAPPY":
                binding.fourthText.setTextColor(getContext().getResources().getColor(ColorRes.mood_selected));
                binding.thirdIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableIds.ic_unhappy_selected));
                binding.secondText.setTextAppearance(getContext(), StyleRes.mood_text_default);
                binding.firstIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableIds.ic_happy));
                binding.thirdText.setTextAppearance(getContext(), StyleRes.mood_text_default);
                binding.secondIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableIds.ic_neutral));
                // Only UNHAPPY shows the note field; the other two moods hide it again.
                binding.inputField.setVisibility(View.VISIBLE);
                mood = which;
                break;
            case "HAPPY":
                binding.secondText.setTextColor(getContext().getResources().getColor(ColorRes.mood_selected));
                binding.firstIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableIds.ic_happy_selected));
                binding.thirdText.setTextAppearance(getContext(), StyleRes.mood_text_default);
                binding.secondIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableIds.ic_neutral));
                binding.fourthText.setTextAppearance(getContext(), StyleRes.mood_text_default);
                binding.thirdIcon.setImageDrawable(getContext().getResources().getDrawable(DrawableIds.ic_unhappy));
                binding.inputField.setVisibility(View.GONE);
                mood = which;
        }
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by id alone, so a view whose id matches none of the branches is
        // ignored.
        int viewId = view.getId();
        if(viewId == IdRes.btn_punch_in) {
            boolean shouldProceed = isLocationFresh();
            if(shouldProceed) {
                // The listener runs before dismiss, because dismiss leads to onStop, which sets
                // listener to null.
                listener.onPunchIn();
                this.dismiss();
            }
        }else if(viewId == IdRes.btn_punch_out){
            boolean shouldProceed = isLocationFresh();
            if(shouldProceed){
                // The mood is checked only after the location check, so a stale fix shows the
                // loading state even when no mood has been chosen.
                if(!TextUtils.isEmpty(mood)) {

                    // Only UNHAPPY sends the typed text. Example: the user picks UNHAPPY, types
                    // "late", then switches to HAPPY, and the note sent is null.
                    if(mood.equals("UNHAPPY"))
                         note = binding.inputField.getText().toString();
                    else
                        note = null;
                    listener.onPunchOut(mood, note);
                    this.dismiss();
                }else
                    Toast.makeText(getContext(), getContext().getString(StringRes.select_mood_error), Toast.LENGTH_SHORT).show();
            }
        }else if(viewId == IdRes.btn_face_auth){
            // Face auth has no location check and dismisses at once.
            listener.onFaceAuth();
            this.dismiss();
        }else if(viewId == IdRes.btn_take_break){
            boolean shouldProceed = isLocationFresh();
            if(shouldProceed){
                listener.onTakeBreak();
                this.dismiss();
            }
        }else if(viewId == IdRes.mood_happy){
            // Mood clicks only change the selection and keep the dialog open.
            selectMood("HAPPY");
        }else if(viewId == IdRes.mood_neutral){
            selectMood("NEUTRAL");
        }else if(viewId == IdRes.mood_unhappy){
            selectMood("UNHAPPY");
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; the dialog window becomes its container through setContentView.
        binding = LottieScreenBinding.inflate(LayoutInflater.from(getContext()), null, false);
        // Android only accepts a window feature request made before content is added, so this line
        // must stay ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        // Applied after setContentView, so the content fills the screen width and wraps its
        // height.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        showCurrentTime();
        // Built with the application context rather than the dialog's own context.
        locationTracker = new LocationTracker(getContext().getApplicationContext(), dependency);
        // Only the message is set here; the buttons wait for the first location.
        updateMessage();
    }

    @Override
    public void onStart(){
        super.onStart();
        // Registered again on every start, because onStop clears the listener.
        locationTracker.setListener(this);
        // The outer callback receives null first, then every fix that onLocationReceived forwards.
        callback.onLocationReceived(null);
        locationTracker.requestLocation();
    }

    @Override
    public void onStop(){
        super.onStop();
        Logger.d("On stop called");
        // After this, the tracker no longer delivers fixes to this dialog.
        locationTracker.clearListener();
        callback = null;
        listener = null;

    }

    @Override
    public void onLocationReceived(Location location) {
        lastLocation = location;
        resetView();
        // Stamped on arrival, so freshness is counted from when the fix was delivered.
        lastLocationTime = DateUtils2.getNow().getTime();
        callback.onLocationReceived(location);
    }
}
