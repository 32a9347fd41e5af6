/*
 * Runs a guided workout from the plan picked by the "position" extra, alternating a fixed-length
 * rest phase that previews the next pose with a working phase timed by each step's own length,
 * then shows a summary. onCreate binds views, loads data and starts with a rest phase. Each
 * CountDownTimer's onFinish hands over to the other phase, and the done buttons skip ahead the
 * same way. The shared poseIndex points at the next pose: showWorkingPose shows it and then
 * advances it, so rest phases, the info button and the menu title are read relative to it. Sounds
 * and speech depend on static AppUtils flags, which the voice-settings dialog writes and persists.
 */
package com.altavel.yogaweightloss.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.altavel.yogaweightloss.R;
import com.altavel.yogaweightloss.helper.DialogManager;
import com.altavel.yogaweightloss.model.PlanDetail;
import com.altavel.yogaweightloss.model.PlanItem;
import com.altavel.yogaweightloss.model.WorkoutPlan;
import com.altavel.yogaweightloss.utils.AppUtils;
import com.altavel.yogaweightloss.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class YogaWorkoutActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    // Screen phases: resting before the next pose, doing a pose, workout finished
    private static final int                   PHASE_REST_INTERVAL           = 100000;
    private static final int                   PHASE_WORKING                 = 200000;
    private static final int                   PHASE_COMPLETED               = 300000;

    /**
     * Each of these players is created by MediaPlayer.create when a sound is needed, and is
     * released by the matching stop method.
     */
    private MediaPlayer                        tickPlayer, passPlayer, finishSoundPlayer;
    private CountDownTimer                     countDownTimer;
    private MediaPlayer                        mainSoundPlayer;
    private Menu                               optionsMenu;
    private String[]                           poseImageNames;
    private int                                counter		                 = 0;
    /**
     * Created once in onCreate and reused by every exit confirmation.
     */
    private DialogManager                      confirmDialog	             = null;
    /**
     * Index into steps of the next pose to work. showWorkingPose increments it after starting a
     * pose, so during a working phase it is one past the pose on screen.
     */
    private int                                poseIndex                     = 0;
    /**
     * Index into the list from AppUtils.readWorkoutPlans. It keeps its default 0 when the intent
     * carries no extras.
     */
    private int                                startPosition;
    private TextToSpeech                       tts;
    /**
     * Set only by onInit. speak drops text while this is false, and the last three countdown
     * seconds fall back to tick sounds.
     */
    private boolean                            ttsReady	                     = false;
    /**
     * Total steps in the plan. It is used both for the "n/total" menu title and to detect the last
     * pose.
     */
    private int                                poseCount	                 = 0;
    private int                                phase	                     = PHASE_REST_INTERVAL;

    private ProgressBar                        timerProgressBar, actionProgressBar;

    private RelativeLayout                     bottomLayout, controlLayout;
    private TextView          timerText, currentTimeText, nextPoseText, infoText, frequencyText, minusText, levelText, dayText;
    private ImageView                          nextPoseImage, poseImage, soundButton, restSoundButton, infoButton;
    private FloatingActionButton               doneButton, restDoneButton, workingDoneButton;
    private SwitchCompat                       tickSwitch, whistleSwitch, exerciseVoiceSwitch;
    private ScrollView                         scrollView;

    /**
     * Start time and name are filled in initData, end time and date in finishWorkout, and
     * showSummary reads them all.
     */
    private PlanDetail                          summary;
    private LinearLayout                        completedView;
    private TextView                            workoutsText, startTimeText, endTimeText, workoutNameText;
    private ViewGroup                          restTimeView, workingView;
    private Context context									= null;
    private ArrayList<PlanItem>	 						steps;
    /**
     * Writes into the currPose item of the menu that onCreateOptionsMenu stored.
     */
    private void setMenuTitle(String text) {
        optionsMenu.findItem(R.id.currPose).setTitle(text);
    }

    /**
     * If tts was cleared, a new engine is started, but speech only happens once ttsReady is true.
     * Text sent earlier is dropped, not queued, and QUEUE_FLUSH replaces anything still being
     * spoken.
     */
    private void speak(String text) {
        if (tts == null) tts = new TextToSpeech(context, this);
        if (ttsReady) {
            int sdk = Build.VERSION.SDK_INT;
            // Before Lollipop the stream parameter goes in a string HashMap. From Lollipop on, the
            // Bundle overload is used. Both send speech to the music stream, so it follows the
            // media volume.
            if (sdk < Build.VERSION_CODES.LOLLIPOP) {
                final HashMap<String, String> params = new HashMap<String, String>();
                params.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
            } else {
                final Bundle bundle = new Bundle();
                bundle.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_MUSIC);
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, bundle, null);
            }
        }
    }

    private void openPoseDetail(int position) {
        Intent i = new Intent(this, InstructionDetailPoseActivity.class);
        // The detail screen gets the step's pose id, not its position in the plan, under the key
        // "instructions_position".
        i.putExtra("instructions_position", steps.get(position).getPoseId());
        startActivity(i);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Must run after context is assigned, because the TextToSpeech engine is built with it.
     * startPosition must be read before the plan lookup that uses it.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) startPosition = bundle.getInt("position");
        poseImageNames = getResources().getStringArray(R.array.nameImagePose);
        // The engine initialises asynchronously. onInit sets ttsReady later, so announcements due
        // before then are silently skipped.
        tts = new TextToSpeech(context, this);
        WorkoutPlan plan = AppUtils.readWorkoutPlans(this).get(startPosition);
        steps = plan.getItems();
        poseCount = steps.size();

        summary = new PlanDetail();
        summary.setStartTime(AppUtils.getCurrentTime());
        summary.setWorkoutName(AppUtils.getPlanName(this));
    }

    /**
     * Must run after setContentView. Every button sends its clicks to onClick, which dispatches on
     * the view id.
     */
    private void bindViews() {
        restDoneButton = (FloatingActionButton) findViewById(R.id.fabDoneRestime);
        workingDoneButton = (FloatingActionButton) findViewById(R.id.fabDoneWorking);
        soundButton = (ImageView) findViewById(R.id.btn_sound);
        restSoundButton = (ImageView) findViewById(R.id.btn_sound_restime);
        timerText = (TextView) findViewById(R.id.tvTimer);
        nextPoseImage = (ImageView) findViewById(R.id.nextImgPoses);
        nextPoseText = (TextView) findViewById(R.id.tvNextPoses);
        frequencyText = (TextView) findViewById(R.id.num_freq);
        timerProgressBar = (ProgressBar) findViewById(R.id.timerprogressBar);
        currentTimeText = (TextView) findViewById(R.id.tv_curr_time);
        poseImage = (ImageView) findViewById(R.id.imgPoses);
        infoText = (TextView) findViewById(R.id.tv_info);
        actionProgressBar = (ProgressBar) findViewById(R.id.progress_action);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        controlLayout = (RelativeLayout) findViewById(R.id.layoutControllBottom);
        restTimeView = (ViewGroup) findViewById(R.id.rest_time_view);
        workingView = (ViewGroup) findViewById(R.id.working_view);
        scrollView = (ScrollView) findViewById(R.id.scrollView1);
        infoButton = (ImageView) findViewById(R.id.btInfo);
        completedView = (LinearLayout)findViewById(R.id.completedView);
        workoutsText = (TextView)findViewById(R.id.tv_workouts);
        startTimeText = (TextView)findViewById(R.id.tv_starttime);
        endTimeText = (TextView)findViewById(R.id.tv_endtime);
        workoutNameText = (TextView)findViewById(R.id.tvWorkoutName);
        levelText = (TextView)findViewById(R.id.tvLevel);
        minusText = (TextView)findViewById(R.id.tvMinus);
        dayText = (TextView)findViewById(R.id.tvDay);
        doneButton = (FloatingActionButton) findViewById(R.id.fabDone);

        restDoneButton.setOnClickListener(this);
        workingDoneButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        restSoundButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
    }

    /**
     * Each player is stopped only if it is playing, then released. Any exception from a player in
     * an unexpected state is printed and swallowed, so onDestroy continues with the remaining
     * cleanup.
     */
    private void stopMainSounds() {
        try {
            if (mainSoundPlayer != null) {
                if (mainSoundPlayer.isPlaying()) {
                    mainSoundPlayer.stop();
                }
                mainSoundPlayer.release();
            }
            if (finishSoundPlayer != null) {
                if (finishSoundPlayer.isPlaying()) {
                    finishSoundPlayer.stop();
                }
                finishSoundPlayer.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The timer is cancelled first so no further tick or onFinish runs over the summary. End time
     * and date are stamped before showSummary reads them.
     */
    private void finishWorkout() {
        if (countDownTimer != null) countDownTimer.cancel();
        summary.setEndTime(AppUtils.getCurrentTime());
        summary.setDate(AppUtils.getCurrentDate());
        showSummary();
    }

    private void showSummary() {
        setPhase(PHASE_COMPLETED);
        getSupportActionBar().setTitle(R.string.app_name);
        // The count shown is poseCount, the plan's total step count. It stays the same whether
        // poses were completed or skipped.
        workoutsText.setText(String.valueOf(poseCount));
        startTimeText.setText(summary.getStartTime());
        endTimeText.setText(summary.getEndTime());
        workoutNameText.setText(summary.getWorkoutName());
        levelText.setText(summary.getLevel());
        String day = summary.getDay();
        // The day row and its separator are shown only for a non-empty day.
        if(day != null && !day.isEmpty())
        {
            minusText.setVisibility(View.VISIBLE);
            dayText.setVisibility(View.VISIBLE);
            dayText.setText(getResources().getString(R.string.str_day)+" "+summary.getDay());
        }
        else
        {
            minusText.setVisibility(View.GONE);
            dayText.setVisibility(View.GONE);
        }
        playPassSound();
    }

    private void playPassSound() {
        try {
            passPlayer = MediaPlayer.create(this, R.raw.pass);
            passPlayer.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The running countdown is not paused while the dialog is open. Confirming finishes with the
     * slide-out animation, and cancelling only dismisses the dialog.
     */
    private void confirmExit() {
        DialogManager.DialogListener listener = new DialogManager.DialogListener() {
            @Override
            public void onConfirm() {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
            }
            @Override
            public void onCancel() {
                if (confirmDialog != null) confirmDialog.dismiss();
            }
        };
        confirmDialog.showDialog(1, listener, getResources().getString(R.string.exit_confirmation_exercise));

    }

    /**
     * Runs one phase's countdown with 1 s ticks. position is the index into steps of the pose
     * being announced. delay is the second at which "do exercise" is spoken, and it is used only
     * in the working phase. Example: a 30 s pose gets millis 31000 and delay 29. The extra second
     * makes the first tick show 30. "do exercise" is spoken at 29 and the pose name at 28.
     */
    public void startCountdown(int millis, final TextView currentTimeText, final ProgressBar progressBar, final int position, final int delay) {
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 30999 ms remaining shows as 30.
                int secs = (int) (millisUntilFinished / 1000);
                if (progressBar != null) progressBar.setProgress(secs);
                // Pads single digits, so 7 seconds is shown as "07".
                String text = secs < 10 ? "0" + secs : "" + secs;
                currentTimeText.setText(text);

                if (AppUtils.exerciseVoice) {
                    // The spoken name comes from AppUtils.poses, looked up by the step's pose id.
                    String currentPoseName = AppUtils.poses.get(steps.get(position).getPoseId()).getName();

                    if (phase == PHASE_REST_INTERVAL) {
                        // The rest phase announces at fixed offsets from the rest length
                        // (Constants.restTimeMillis). With a 20000 ms rest, "next pose" plays at
                        // 18 s and the pose name at 17 s. QUEUE_FLUSH cuts off any speech still
                        // playing.
                        if (secs == Constants.restTimeMillis / 1000 - 2) {
                            speak("next pose");
                        } else if (secs == Constants.restTimeMillis / 1000 - 3) {
                            speak(currentPoseName);
                        }
                    } else if (phase == PHASE_WORKING) {
                        if (secs == delay) {
                            speak("do exercise");
                        } else if (secs == delay - 1) {
                            speak(currentPoseName);
                        }
                    }
                }
                // Above 3 s, each tick stops the previous tick player and starts a new one. At 3,
                // 2 and 1 a ready engine speaks the count instead, if countdownVoice is on. If the
                // engine is not ready, ticks continue. playTick itself checks countdownVoice, so
                // with that flag off nothing is heard in either branch.
                if(secs > 3) {
                    stopTick();
                    playTick();
                }
                else {
                    if (ttsReady) {
                        if(AppUtils.countdownVoice) {
                            if (secs == 3) {
                                speak("three");
                            }
                            if (secs == 2) {
                                speak("two");
                            }
                            if (secs == 1) {
                                speak("one");
                            }
                        }
                    } else {
                        stopTick();
                        playTick();
                    }
                }
            }

            @Override
            public void onFinish() {
                currentTimeText.setText("00:00");
                // Only the working phase of the last step ends the workout. Every other finish
                // flips the phase. Example with 3 steps: the working timer for position 2 calls
                // finishWorkout, while the rest timer for position 2 leads into its pose.
                if (position >= poseCount-1 && phase == PHASE_WORKING) {
                    finishWorkout();
                } else {
                    if (countDownTimer != null) countDownTimer.cancel();
                    if (phase == PHASE_WORKING) {
                        // Called directly to refresh the "n/total" title. showWorkingPose has
                        // already advanced poseIndex, so after pose 0 of 3 the title reads "2/3",
                        // the upcoming pose.
                        onPrepareOptionsMenu(optionsMenu);
                        showRestPhase();
                    } else {
                        showWorkingPose();
                    }
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Exactly one of the three phase views is visible after this call, and the scroll view is
     * paged back up.
     */
    public void setPhase(int newPhase) {
        phase = newPhase;
        restTimeView.setVisibility(phase == PHASE_REST_INTERVAL ? View.VISIBLE : View.GONE);
        workingView.setVisibility(phase == PHASE_WORKING ? View.VISIBLE : View.GONE);
        completedView.setVisibility(phase == PHASE_COMPLETED ? View.VISIBLE : View.GONE);
        scrollToTop();
    }

    public void showWorkingPose() {
        setPhase(PHASE_WORKING);
        int index = steps.get(poseIndex).getPoseId();

        if (poseImage != null) {
            // poseImageNames is indexed by pose id, so it needs an entry for every id the plan
            // uses. The drawable is looked up by that name at run time.
            int id = context.getResources().getIdentifier(poseImageNames[index], "drawable", context.getPackageName());
            poseImage.setImageResource(id);
        }
        getSupportActionBar().setTitle(AppUtils.poses.get(index).getName());
        // Any running timer is cancelled so two countdowns never drive the screen at once.
        if (countDownTimer != null) countDownTimer.cancel();
        playMainSound();
        int seconds = steps.get(poseIndex).getTime();
        if (controlLayout != null) controlLayout.setVisibility(View.GONE);
        if (bottomLayout != null) bottomLayout.setVisibility(View.VISIBLE);
        if (infoText != null) infoText.setVisibility(View.GONE);
        // The maximum is set in seconds to match the whole-second progress set on each tick.
        if (actionProgressBar != null) actionProgressBar.setMax(seconds);
        int delay = seconds-1;
        startCountdown((seconds * 1000) + 1000, currentTimeText, actionProgressBar, poseIndex, delay);
        // The index advances only after the countdown has captured the current value as position.
        // From here on, other code sees the next pose.
        poseIndex++;
    }

    /**
     * Callers reach this only while poseIndex < poseCount. onFinish ends the workout after the
     * last working phase, and the working done button checks poseIndex. onCreate calls it with 0,
     * so the plan needs at least one step.
     */
    public void showRestPhase() {
        setPhase(PHASE_REST_INTERVAL);
        // poseIndex already names the upcoming pose, so the rest screen previews the pose that
        // showWorkingPose will show next.
        int index = steps.get(poseIndex).getPoseId();

        if (nextPoseImage != null) {
            int id = context.getResources().getIdentifier(poseImageNames[index], "drawable", context.getPackageName());
            nextPoseImage.setImageResource(id);
        }
        getSupportActionBar().setTitle(getResources().getString(R.string.take_a_rest));
        frequencyText.setText("");
        nextPoseText.setText(AppUtils.poses.get(index).getName());
        if (countDownTimer != null) countDownTimer.cancel();
        playFinishSound();
        // Set in seconds so it matches tick progress. With a 20000 ms rest the bar runs from 20 to
        // 0.
        timerProgressBar.setMax(Constants.restTimeMillis / 1000);
        // The delay argument is not read in the rest phase. Rest announcements use offsets from
        // restTimeMillis instead.
        startCountdown(Constants.restTimeMillis, timerText, timerProgressBar, poseIndex, 9);
    }

///////////////////////////////////////////////////////////////////////////////////////////////////
//                                        SOUND STUFF                                            //
///////////////////////////////////////////////////////////////////////////////////////////////////

    public void playTick() {
        // Ticks play only when the countdown-voice setting is on.
        if(AppUtils.countdownVoice) {
            // A new player is created for every tick. The countdown calls stopTick just before
            // this, so the previous one is already released.
            tickPlayer = MediaPlayer.create(this, R.raw.tick);
            tickPlayer.start();
        }
    }

    public void playMainSound() {
        // Phase sounds play only when the whistle setting is on. The previous player is stopped
        // and released first so the sounds don't overlap.
        if(AppUtils.whistleVoice) {
            if (mainSoundPlayer != null) {
                if (mainSoundPlayer.isPlaying()) {
                    mainSoundPlayer.stop();
                }
                mainSoundPlayer.release();
            }
            mainSoundPlayer = MediaPlayer.create(this, R.raw.sound_main);
            mainSoundPlayer.start();
        }
    }

    /**
     * Plays at the start of each rest phase. Like playMainSound, it releases the previous player
     * before creating a new one.
     */
    public void playFinishSound() {
        if(AppUtils.whistleVoice) {
            if (finishSoundPlayer != null) {
                if (finishSoundPlayer.isPlaying()) {
                    finishSoundPlayer.stop();
                }
                finishSoundPlayer.release();
            }
            finishSoundPlayer = MediaPlayer.create(this, R.raw.finish);
            finishSoundPlayer.start();
        }
    }

    /**
     * The field is set to null after release, so a repeated call, such as from onDestroy, does
     * nothing.
     */
    public void stopTick() {
        try {
            if (tickPlayer != null) {
                if (tickPlayer.isPlaying()) {
                    tickPlayer.stop();
                }
                tickPlayer.release();
                tickPlayer = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Back opens the exit confirmation instead of finishing. The toolbar's home arrow also comes
     * here through onOptionsItemSelected.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch writes its preference and mirrors it into the matching AppUtils flag, which
        // the countdown reads live.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEditor = sharedPreferences.edit();

        switch (buttonView.getId()) {
            case R.id.switch_tick_voice:
                if (isChecked) {
                    prefEditor.putBoolean("tts_countdown_voice", true);
                    AppUtils.countdownVoice = true;
                } else {
                    prefEditor.putBoolean("tts_countdown_voice", false);
                    AppUtils.countdownVoice = false;
                }
                // apply writes the preference in the background. The AppUtils flag above takes
                // effect at once for the next tick.
                prefEditor.apply();
                break;

            case R.id.switch_exercise_voice:
                if (isChecked) {
                    prefEditor.putBoolean("tts_exercise_voice", true);
                    AppUtils.exerciseVoice = true;
                } else {
                    prefEditor.putBoolean("tts_exercise_voice", false);
                    AppUtils.exerciseVoice = false;
                }
                prefEditor.apply();
                break;

            case R.id.switch_whistle_voice:
                if (isChecked) {
                    prefEditor.putBoolean("tts_whistle_voice", true);
                    AppUtils.whistleVoice = true;
                } else {
                    prefEditor.putBoolean("tts_whistle_voice", false);
                    AppUtils.whistleVoice = false;
                }
                prefEditor.apply();
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This button sits on the summary view, so finishing here closes the screen after the
            // workout.
            case R.id.fabDone:
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                break;
            case R.id.fabDoneRestime:
                // The phase check ignores presses on a button from a phase that is no longer
                // active.
                if(phase == PHASE_REST_INTERVAL) {
                    if (countDownTimer != null) countDownTimer.cancel();
                    showWorkingPose();
                }
                break;
            case R.id.btInfo:
                // During a working phase, poseIndex - 1 is the pose on screen, because
                // showWorkingPose already advanced the index.
                openPoseDetail(poseIndex - 1);
                break;
            case R.id.btn_sound:
            case R.id.btn_sound_restime:
                showVoiceSettings();
                break;
            case R.id.fabDoneWorking:
                if (phase == PHASE_WORKING) {
                    // poseIndex >= poseCount means the pose just skipped was the last one, so the
                    // workout ends as it would when the timer ran out.
                    if (poseIndex >= poseCount) {
                        finishWorkout();
                    } else {
                        onPrepareOptionsMenu(optionsMenu);
                        showRestPhase();
                    }
                }
                break;
        }
    }

    /**
     * The order matters: layout before toolbar and views, context before initData, which builds
     * the TTS engine, and the dialog before the first phase. The workout opens with a rest before
     * pose 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_workout_activity);

        setupToolbar();
        // Keeps the display on for the whole workout, since the user is not touching the screen
        // during poses.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        bindViews();
        initData();
        if (confirmDialog == null) confirmDialog = new DialogManager(this);
        showRestPhase();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_workout, menu);
        optionsMenu = menu;
        return true;
    }

    @Override
    protected void onDestroy() {
        // The engine is stopped and shut down, then cleared. An onInit that arrives later then
        // sees null and leaves ttsReady false.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        super.onDestroy();
        // Cancelling stops the timer from running tick or finish callbacks after the activity is
        // gone. All players are then stopped and released.
        if (countDownTimer != null) countDownTimer.cancel();
        stopMainSounds();
        stopTick();
        stopPassSound();
        summary = null;
    }

    @Override
    public void onInit(int status) {
        // ttsReady becomes true only when init succeeded, the engine still exists and US English
        // is usable. Any other outcome leaves speech off.
        if (status == TextToSpeech.SUCCESS) {
            if (tts == null) {
                ttsReady = false;
                return;
            }
            int result = tts.setLanguage(Locale.US);
            // A rate of 0.8 speaks a little slower than the normal 1.0.
            tts.setSpeechRate(0.8f);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                ttsReady = false;
            } else {
                ttsReady = true;
            }
        } else {
            ttsReady = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean output;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            output = true;
        } else {
            output = super.onOptionsItemSelected(item);
        }
        return output;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Shows poseIndex + 1 over the total. Example: at start, poseIndex 0 of 5 steps gives
        // "1/5".
        setMenuTitle((poseIndex + 1) + "/" + poseCount);
        return super.onPrepareOptionsMenu(menu);
    }

    public void scrollToTop() {
        if (scrollView != null) scrollView.pageScroll(View.FOCUS_UP);
    }

    /**
     * Unlike the other stop methods, this stops without checking isPlaying. An exception from an
     * idle player is printed and swallowed.
     */
    public void stopPassSound() {
        try {
            if (passPlayer != null) {
                passPlayer.stop();
                passPlayer.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each call builds a new dialog and rebinds the three switch fields to its views.
     */
    public void showVoiceSettings() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_voice_setting);

        exerciseVoiceSwitch = (SwitchCompat) dialog.findViewById(R.id.switch_exercise_voice);
        tickSwitch = (SwitchCompat) dialog.findViewById(R.id.switch_tick_voice);
        whistleSwitch = (SwitchCompat) dialog.findViewById(R.id.switch_whistle_voice);

        exerciseVoiceSwitch.setOnCheckedChangeListener(this);
        tickSwitch.setOnCheckedChangeListener(this);
        whistleSwitch.setOnCheckedChangeListener(this);

        // The listeners are attached before setChecked. For each flag that is on, setChecked fires
        // onCheckedChanged, which rewrites the same preference value.
        if(AppUtils.exerciseVoice) exerciseVoiceSwitch.setChecked(true);
        else exerciseVoiceSwitch.setChecked(false);

        if(AppUtils.countdownVoice) tickSwitch.setChecked(true);
        else tickSwitch.setChecked(false);

        if(AppUtils.whistleVoice) whistleSwitch.setChecked(true);
        else whistleSwitch.setChecked(false);

        dialog.show();
    }
}
