/*
 * Gathers static helpers and static shared state for the app. Diet plans and workout plans are
 * parsed from JSON files in the DietPlan assets folder into DailyDiet and WorkoutPlan lists, and
 * initDietPlans caches the two diet lists in static fields, rereading a list only while it is null
 * or empty. Diet progress lives in default SharedPreferences as booleans under keys diet_plan0 to
 * diet_plan29, set by markPlanDone, read by getPlanStatuses and cleared by resetPlanStatuses. The
 * static planId, expected in 101 to 108, selects what the three getPlan methods return, and the
 * remaining helpers format the current date or time and start store or email intents.
 */
package com.altavel.yogaweightloss.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.altavel.yogaweightloss.R;
import com.altavel.yogaweightloss.model.DailyDiet;
import com.altavel.yogaweightloss.model.Pose;
import com.altavel.yogaweightloss.model.PlanItem;
import com.altavel.yogaweightloss.model.WorkoutPlan;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
    /**
     * Filled by initDietPlans from DietPlan/diet.json; null until that runs.
     */
    public static ArrayList<DailyDiet> dietPlans;
    /**
     * Filled by initDietPlans from DietPlan/diet_vega.json; null until that runs.
     */
    public static ArrayList<DailyDiet> vegaDietPlans;
    /**
     * The default 0 is outside 101 to 108, so until it is set getPlanImageResId returns -1 and
     * getPlanName and getPlanTitle return "".
     */
    public static int planId = 0;
    public static boolean enabled = true;
    public static boolean exerciseVoice = false, countdownVoice = false;
    public static boolean whistleVoice = false;
    public static ArrayList<Pose> poses;
    private static String planPrefPrefix = "pref_plan_";

    public static String getCurrentDate() {
        // A new formatter per call avoids sharing one SimpleDateFormat, which is not thread-safe;
        // the result is two-digit day, two-digit month and four-digit year joined by hyphens, in
        // the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        return sdf.format(new Date());
    }

    public static String getCurrentTime() {
        // 24-hour clock, so 3:07:09 in the afternoon becomes "15:07:09".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(Calendar.getInstance().getTime());
    }

    public static void markPlanDone(Context context, int planNo) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // The key is "diet_plan" plus the number, so planNo 4 writes "diet_plan4"; apply saves in
        // the background without blocking.
        prefsEditor.putBoolean("diet_plan" + planNo, true);
        prefsEditor.apply();
    }

    public static boolean[] getPlanStatuses(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Index i holds key "diet_plan" + i, and keys never written read as false; a plan number
        // outside 0 to 29 passed to markPlanDone is stored but never reported here.
        boolean[] status = new boolean[30];
        for (int i = 0; i < 30; i++) {
            status[i] = prefs.getBoolean("diet_plan" + i, false);
        }
        return status;
    }

    public static void initDietPlans(Context context) {
        // readDietPlan returns an empty list on any read or parse failure, so a failed load is
        // tried again on the next call.
        if (dietPlans == null || dietPlans.size() <= 0) {
            dietPlans = readDietPlan(context, "diet");
        }
        if (vegaDietPlans == null || vegaDietPlans.size() <= 0) {
            vegaDietPlans = readDietPlan(context, "diet_vega");
        }
    }

    /**
     * Reads assets file DietPlan/<fileName>.json; the expected shape is an object whose "diet"
     * array holds objects with five string arrays: breakfast, second_breakfast, lunch,
     * afternoon_snack and dinner.
     */
    public static ArrayList<DailyDiet> readDietPlan(Context context, String fileName) {

        BufferedReader reader = null;
        StringBuffer json = new StringBuffer();
        try {
            reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open("DietPlan/" + fileName + ".json")));

            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, which keeps the JSON valid because the
                // parser treats newlines only as whitespace.
                json.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        ArrayList<DailyDiet> dietList = new ArrayList<>();
        String str = json.toString();
        try {
            // If the file could not be read, str is empty and this throws JSONException, so the
            // caller gets an empty list.
            JSONObject obj = new JSONObject(str);
            JSONArray arr = obj.getJSONArray("diet");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject planObj = arr.getJSONObject(i);
                DailyDiet diet = new DailyDiet();
                JSONArray breakfastArray = planObj.getJSONArray("breakfast");
                ArrayList<String> breakfast = new ArrayList<>();
                for (int j = 0; j < breakfastArray.length(); j++) {
                    breakfast.add(breakfastArray.getString(j));
                }
                diet.setBreakfast(breakfast);

                JSONArray snackArray = planObj.getJSONArray("second_breakfast");
                ArrayList<String> secondBreakfast = new ArrayList<>();
                for (int j = 0; j < snackArray.length(); j++) {
                    secondBreakfast.add(snackArray.getString(j));
                }
                diet.setSecondBreakfast(secondBreakfast);

                JSONArray lunchArray = planObj.getJSONArray("lunch");
                ArrayList<String> lunch = new ArrayList<>();
                for (int j = 0; j < lunchArray.length(); j++) {
                    lunch.add(lunchArray.getString(j));
                }
                diet.setLunch(lunch);

                JSONArray afternoonSnackArray = planObj.getJSONArray("afternoon_snack");
                ArrayList<String> afternoon = new ArrayList<>();
                for (int j = 0; j < afternoonSnackArray.length(); j++) {
                    afternoon.add(afternoonSnackArray.getString(j));
                }
                diet.setAfternoonSnack(afternoon);

                JSONArray dinnerArray = planObj.getJSONArray("dinner");
                ArrayList<String> dinner = new ArrayList<>();

                for (int j = 0; j < dinnerArray.length(); j++) {
                    dinner.add(dinnerArray.getString(j));
                }
                diet.setDinner(dinner);
                // A diet is added only after all five arrays parse, so a missing key ends the loop
                // with earlier days kept and no half-filled entry.
                dietList.add(diet);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dietList;
    }

    public static void openPlayStore(Context context) {
        // The store page URL is built from this app's own package name.
        Intent startView = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                + context.getPackageName()));
        context.startActivity(startView);
    }

    public static void sendFeedback(Context context) {
        Intent email = new Intent(Intent.ACTION_SEND);
        // The chooser opens with a fixed recipient, the app name as subject and an empty body and
        // title.
        email.setType("text/html");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        email.putExtra(Intent.EXTRA_TEXT, "");
        context.startActivity(Intent.createChooser(email, ""));
    }

    /**
     * 106 and 107 map to bg_plan07, and the other ids follow the cases below.
     */
    public static int getPlanImageResId() {
        // Stays -1 when planId is outside 101 to 108. Callers must check for this before using it
        // as a resource. For example, 104, 105 and 108 all share bg_plan08.
        int resId = -1;
        switch (planId) {
            case 101:
                resId = R.drawable.bg_plan02;
                break;
            case 102:
            case 103:
                resId = R.drawable.bg_plan01;
                break;
            case 104:
            case 105:
            case 108:
                resId = R.drawable.bg_plan08;
                break;
            case 106:
            case 107:
                resId = R.drawable.bg_plan07;
                break;
        }
        return resId;
    }

    public static String getPlanName(Context context) {
        String name = "";
        // Ids 101 to 108 take index planId - 101, for example 103 reads names[2], so the array
        // needs at least eight entries; any other id returns "".
        String names[] = context.getResources().getStringArray(R.array.str_arr_list_poses);
        switch (planId) {
            case 101:
                name = names[0];
                break;
            case 102:
                name = names[1];
                break;
            case 103:
                name = names[2];
                break;
            case 104:
                name = names[3];
                break;
            case 105:
                name = names[4];
                break;
            case 106:
                name = names[5];
                break;
            case 107:
                name = names[6];
                break;
            case 108:
                name = names[7];
                break;
        }
        return name;
    }

    /**
     * Like getPlanName, an id outside 101 to 108 yields "", not the -1 that getPlanImageResId
     * returns.
     */
    public static String getPlanTitle(Context context) {
        String title = "";
        // Uses the same mapping as getPlanName, applied to list_title_poses.
        String[] names = context.getResources().getStringArray(R.array.list_title_poses);
        switch (planId) {
            case 101:
                title = names[0];
                break;
            case 102:
                title = names[1];
                break;
            case 103:
                title = names[2];
                break;
            case 104:
                title = names[3];
                break;
            case 105:
                title = names[4];
                break;
            case 106:
                title = names[5];
                break;
            case 107:
                title = names[6];
                break;
            case 108:
                title = names[7];
                break;
        }
        return title;
    }

    public static void resetPlanStatuses(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        for (int i = 0; i < 30; i++) {
            // Only keys diet_plan0 to diet_plan29 are reset; a higher key written by markPlanDone
            // keeps its value.
            prefsEditor.putBoolean("diet_plan" + i, false);
            prefsEditor.apply();
        }
    }

    /**
     * Reads DietPlan/yoga_plan.json, expected as a top-level array of objects, each with a plans
     * array of entries holding int id and time.
     */
    public static ArrayList<WorkoutPlan> readWorkoutPlans(Context context) {
        BufferedReader reader = null;
        StringBuffer json = new StringBuffer();
        try {
            reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open("DietPlan/yoga_plan.json")));
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        String str = json.toString();
        ArrayList<WorkoutPlan> workoutPlans = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(str);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                JSONArray planArray = obj.getJSONArray("plans");
                WorkoutPlan workoutPlan = new WorkoutPlan();
                ArrayList<PlanItem> items = new ArrayList<>();
                for (int j = 0; j < planArray.length(); j++) {
                    JSONObject planObj = planArray.getJSONObject(j);
                    PlanItem planItem = new PlanItem();
                    planItem.setPoseId(planObj.getInt("id"));
                    planItem.setTime(planObj.getInt("time"));
                    items.add(planItem);
                }
                workoutPlan.setItems(items);
                // A plan is added only after all its items parse, so a failure returns the
                // complete plans read before it and an empty list when the file cannot be read.
                workoutPlans.add(workoutPlan);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return workoutPlans;
    }
}
