/*
 * Shows one survey question, picked from Survey_List.arrayList at Survey_List.iposition, with up
 * to four answers, each next to a checkbox. Ticking a box opens a dialog for a text entry, and the
 * dialog's button passes that answer's index and the text to click. click builds a JSON body in
 * the shared json field, and the inner getURLData1 task reads that field when it posts to the
 * server, so json must be set before the task starts. After a non-empty reply, the question id is
 * added to Survey_List.votedIds, and saveArray stores the list under the "offer" count and
 * "offer_ar" plus index keys, which loadArray reads back. The static Survey_List fields (title,
 * image, list, position, reveal views, voted ids) must be filled before this fragment builds its
 * view.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import PelneLor.JSONParser;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Async_Manager.AsyncManager;
import com.Async_Manager.TaskRunnable;
import com.core.ExitFragmentTransition;
import com.core.FragmentTransition;
import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Survey_Screen extends Fragment {

    /**
     * Answer texts in order: index 0 to 3 here matches the index passed to click and the position
     * in id_arrayList.
     */
    TextView ans1 , ans2,ans3,ans4;
    /**
     * Letter labels shown beside each answer; each is hidden together with the answer it labels.
     */
    TextView tv_A ,  tv_B ,tv_C ,tv_D;
    /**
     * Reassigned to chk1, chk2, chk3 and chk4 in turn only to attach each listener, so after
     * onCreateView it refers to chk4.
     */
    CheckBox checkBox ;
    ImageView imageView;
    Handler handler;
    /**
     * Holds the most recently opened answer dialog; every tick replaces it, and the button
     * listeners read this field when they call click.
     */
    Dialog dialog;
    com.rey.material.app.Dialog.Builder builder = null;
    private int backgroundColor;
    /**
     * Written by click and read by getURLData1.doInBackground on a worker thread, so the body sent
     * is whatever this field holds when that method runs.
     */
    JSONObject json;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        final View rootView = inflater.inflate(R.layout.survey_screen, container , false);

        // Both containers stay hidden until the delayed runnable below shows them, while the
        // reveal transition plays.
        rootView.findViewById(R.id.liner).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.relative).setVisibility(View.INVISIBLE);

        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the host activity is Main_activity; any other host throws
                // ClassCastException.
                Main_activity parentActivity = (Main_activity)getActivity();
                parentActivity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });



        TextView _textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
        // Title and header image come from static Survey_List fields, which must be set before
        // this screen opens.
        _textView_notbar.setText(Survey_List.title);
        _textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));

        ImageView _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
        _titleImage.setImageResource(Survey_List.image);
        tv_A = (TextView) rootView.findViewById(R.id.a);
        tv_B = (TextView) rootView.findViewById(R.id.b);
        tv_C = (TextView) rootView.findViewById(R.id.c);
        tv_D = (TextView) rootView.findViewById(R.id.d);

        tv_A.setTypeface(Global_Class.getFontBold(getActivity()));
        tv_B.setTypeface(Global_Class.getFontBold(getActivity()));
        tv_C.setTypeface(Global_Class.getFontBold(getActivity()));
        tv_D.setTypeface(Global_Class.getFontBold(getActivity()));
        TextView ques = (TextView)rootView.findViewById(R.id.ques);
        ques.setTypeface(Global_Class.getFontBold(getActivity()));
        // This lookup sits outside the try below, so an invalid iposition throws out of
        // onCreateView.
        ques.setText(Survey_List.arrayList.get(Survey_List.iposition).question);
        ans1= (TextView)rootView.findViewById(R.id.ans1);
        ans2= (TextView)rootView.findViewById(R.id.ans2);
        ans3= (TextView)rootView.findViewById(R.id.ans3);
        ans4= (TextView)rootView.findViewById(R.id.ans4);
        ans1.setTypeface(Global_Class.getFontLight(getActivity()));
        ans2.setTypeface(Global_Class.getFontLight(getActivity()));
        ans3.setTypeface(Global_Class.getFontLight(getActivity()));
        ans4.setTypeface(Global_Class.getFontLight(getActivity()));
        // Lists with fewer than four answers make get(2) or get(3) throw, and the catch then hides
        // rows based on the list size. An empty string in slot 2 or 3 hides rows the same way.
        try {
            ans1.setText(Survey_List.arrayList.get(Survey_List.iposition).answer.get(0));
            ans2.setText(Survey_List.arrayList.get(Survey_List.iposition).answer.get(1));
            ans3.setText(Survey_List.arrayList.get(Survey_List.iposition).answer.get(2));
            ans4.setText(Survey_List.arrayList.get(Survey_List.iposition).answer.get(3));

            // Example: answers ["x","y","",""] hide rows C and D with their checkboxes and leave
            // only A and B.
            if (Survey_List.arrayList.get(Survey_List.iposition).answer.get(2).equals("")){
                ans3.setVisibility(View.GONE);
                ans4.setVisibility(View.GONE);
                rootView.findViewById(R.id.chk3).setVisibility(View.GONE);
                rootView.findViewById(R.id.chk4).setVisibility(View.GONE);
                tv_C.setVisibility(View.GONE);
                tv_D.setVisibility(View.GONE);
            }
            else if (Survey_List.arrayList.get(Survey_List.iposition).answer.get(3).equals("")){
                ans4.setVisibility(View.GONE);
                rootView.findViewById(R.id.chk4).setVisibility(View.GONE);
                tv_D.setVisibility(View.GONE);
            }

        }
        catch (Exception e){
            // Example: with two answers, get(2) throws after ans1 and ans2 are set, size 2 < 3
            // hides C and D. With three answers, get(3) throws and the else branch hides only D.
            if (Survey_List.arrayList.get(Survey_List.iposition).answer.size()<3){
                ans3.setVisibility(View.GONE);
                ans4.setVisibility(View.GONE);
                rootView.findViewById(R.id.chk3).setVisibility(View.GONE);
                rootView.findViewById(R.id.chk4).setVisibility(View.GONE);
                tv_C.setVisibility(View.GONE);
                tv_D.setVisibility(View.GONE);
            }
            else {
                ans4.setVisibility(View.GONE);
                rootView.findViewById(R.id.chk4).setVisibility(View.GONE);
                tv_D.setVisibility(View.GONE);
            }
        }
            imageView = (ImageView)rootView.findViewById(R.id.fragment_imageView);
            // Loading Picture
            String image = Survey_List.arrayList.get(Survey_List.iposition).image;
            // A blank or whitespace-only URL is loaded as null, so Picasso makes no request and
            // shows the nophoto placeholder. fit() scales the image to the view's measured size.
            Picasso.with(getActivity()).load(image.trim().isEmpty() ? null : image).
                    fit().centerInside().placeholder(R.mipmap.nophoto).into(imageView);
            // The transition targets imageView. startRevel animates using the reveal view, point
            // and list view that Survey_List holds.
            ExitFragmentTransition exitFragmentTransition = FragmentTransition.with(Survey_Screen.this).to(imageView).start(savedInstanceState);
            exitFragmentTransition.startRevel(Survey_List.revealView , Survey_List.get_point , Survey_List.listView);
            exitFragmentTransition.startExitListening();

        // After 1200 ms the containers hidden above become visible; rootView is final so the
        // runnable can reach it.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rootView.findViewById(R.id.liner).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.relative).setVisibility(View.VISIBLE);

            }
        },1200);

        checkBox = (CheckBox) rootView.findViewById(R.id.chk1);
        // Only a change to checked does anything, so the setChecked(false) resets in the Back
        // handlers never reopen a dialog.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // A new dialog is built for every tick and stored in the field so click can
                    // dismiss it.
                    dialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
                    dialog.setContentView(R.layout.dialog_design);
                    dialog.getWindow().setGravity(Gravity.CENTER);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    final EditText editText = (EditText) dialog.findViewById(R.id.editText);
                    TextView textView5 = (TextView)dialog.findViewById(R.id.textView5);
                    textView5.setTypeface(Global_Class.getFontLight(getActivity()));
                    TextView textView6 = (TextView)dialog.findViewById(R.id.textView6);
                    textView6.setTypeface(Global_Class.getFontSemiBold(getActivity()));
                    // This local ans4 hides the field of the same name; it is the dialog's own
                    // view, and tapping it opens the conditions page. Only the chk1 dialog wires
                    // this link and sets these fonts.
                    TextView ans4 = (TextView)dialog.findViewById(R.id.ans4);
                    ans4.setTypeface(Global_Class.getFontLight(getActivity()));
                    ans4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_VIEW hands the URL to whatever app handles web links;
                            // startActivity needs the fragment to be attached.
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-vendor.example/apps/survey/adminpannel/condiciones.html"));
                            startActivity(browserIntent);

                        }
                    });

                    Button button = (Button)dialog.findViewById(R.id.bt_validar);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Index 0 selects id_arrayList.get(0), the id of the first answer;
                            // dialog here is the field, not a local.
                            click(0, editText.getText().toString(), dialog);
                        }
                    });

                    // Back closes the dialog and unticks all four boxes, so no box stays ticked
                    // without a sent answer. Returning true consumes the key so the dialog's
                    // default cancel does not also run.
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                            boolean handled = false;
                            if (keyCode == KeyEvent.KEYCODE_BACK ) {
                                dialog.dismiss();

                                ((CheckBox)rootView.findViewById(R.id.chk1)).setChecked(false);
                                ((CheckBox)rootView.findViewById(R.id.chk2)).setChecked(false);
                                ((CheckBox)rootView.findViewById(R.id.chk3)).setChecked(false);
                                ((CheckBox)rootView.findViewById(R.id.chk4)).setChecked(false);
                                handled = true;
                            }

                            return handled;
                        }
                    });
                    dialog.show();
                }
            }
        });


        // Same flow as chk1 but with index 1, and without the conditions link or the font setup.
        checkBox = (CheckBox) rootView.findViewById(R.id.chk2);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    dialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
                    dialog.setContentView(R.layout.dialog_design);
                    dialog.getWindow().setGravity(Gravity.CENTER);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    final EditText editText = (EditText) dialog.findViewById(R.id.editText);
                    Button button = (Button)dialog.findViewById(R.id.bt_validar);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Shows the answer index before sending.
                            Toast.makeText(getActivity(), "1", Toast.LENGTH_SHORT).show();
                            click(1, editText.getText().toString(), dialog);
                        }
                    });

                    // Inside onKey, the parameter named dialog hides the field, so the dialog that
                    // received the key is the one dismissed.
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                            boolean handled = false;
                            if (keyCode == KeyEvent.KEYCODE_BACK ) {
                                dialog.dismiss();

                                ((CheckBox)rootView.findViewById(R.id.chk1)).setChecked(false);
                                ((CheckBox)rootView.findViewById(R.id.chk2)).setChecked(false);
                                ((CheckBox)rootView.findViewById(R.id.chk3)).setChecked(false);
                                ((CheckBox)rootView.findViewById(R.id.chk4)).setChecked(false);
                                handled = true;
                            }

                            return handled;
                        }
                    });
                    dialog.show();
                }
            }
        });


        // Same flow with index 2, for the third answer.
        checkBox = (CheckBox) rootView.findViewById(R.id.chk3);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    dialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
                    dialog.setContentView(R.layout.dialog_design);
                    dialog.getWindow().setGravity(Gravity.CENTER);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    final EditText editText = (EditText) dialog.findViewById(R.id.editText);
                    Button button = (Button)dialog.findViewById(R.id.bt_validar);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(getActivity(), "2", Toast.LENGTH_SHORT).show();
                            click(2, editText.getText().toString(), dialog);

                        }
                    });

                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                            boolean handled = false;
                            if (keyCode == KeyEvent.KEYCODE_BACK ) {

                                // Dismiss is called again further down; calling it on a dialog
                                // that is already dismissed has no further effect.
                                dialog.dismiss();
                                ((CheckBox)rootView.findViewById(R.id.chk1)).setChecked(false);
                                ((CheckBox)rootView.findViewById(R.id.chk2)).setChecked(false);
                                ((CheckBox)rootView.findViewById(R.id.chk3)).setChecked(false);
                                ((CheckBox)rootView.findViewById(R.id.chk4)).setChecked(false);
                                dialog.dismiss();
                                handled = true;
                            }

                            return handled;
                        }
                    });
                    dialog.show();

                }
            }
        });


        // Same flow with index 3, for the fourth answer; its row is hidden when that answer is
        // missing or empty.
        checkBox = (CheckBox) rootView.findViewById(R.id.chk4);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    dialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
                    dialog.setContentView(R.layout.dialog_design);
                    dialog.getWindow().setGravity(Gravity.CENTER);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    final EditText editText = (EditText) dialog.findViewById(R.id.editText);
                    Button button = (Button)dialog.findViewById(R.id.bt_validar);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(getActivity(), "3", Toast.LENGTH_SHORT).show();
                            click(3, editText.getText().toString(), dialog);

                        }
                    });

                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                            boolean handled = false;
                            if (keyCode == KeyEvent.KEYCODE_BACK ) {
                                dialog.dismiss();

                                ((CheckBox)rootView.findViewById(R.id.chk1)).setChecked(false);
                                ((CheckBox)rootView.findViewById(R.id.chk2)).setChecked(false);
                                ((CheckBox)rootView.findViewById(R.id.chk3)).setChecked(false);
                                ((CheckBox)rootView.findViewById(R.id.chk4)).setChecked(false);
                                handled = true;
                            }

                            return handled;
                        }
                    });

                    dialog.show();
                }
            }
        });


        return rootView;
    }

    /**
     * Sends the answer at index i with the text typed in the dialog, then records the question as
     * voted.
     */
    void click(int i , String data ,Dialog dialog){

        // Only an exactly empty entry is rejected: the dialog stays open and nothing is sent.
        // Whitespace-only text passes.
        if (!data.equals("")){
            dialog.dismiss();

            json = new JSONObject();
            try {

                // The body holds the current question id, the id of answer i, and the typed text
                // under "dni".
                json.put("questionId", Survey_List.arrayList.get(Survey_List.iposition).ques_id);
                json.put("answerId", Survey_List.arrayList.get(Survey_List.iposition).id_arrayList.get(i));//answerId de ans1,ans2,ans3,ans4
                json.put("dni", data);

                // get() waits on a worker thread until the POST finishes; callback goes on on the
                // main thread, with the activity of this click even if the user has left the screen.
                final FragmentActivity activity = getActivity();
                // doLongOperation blocks on the AsyncTask result, and callback receives that
                // string.
                AsyncManager.runBackgroundTask(new TaskRunnable<Void, String, Void>() {
                    @Override
                    public String doLongOperation(Void input) throws InterruptedException {
                        try {
                            // The full URL reaches getURLData1 as params[0]; an ExecutionException
                            // yields "", which the callback treats as a failed send.
                            return new getURLData1().execute(Global_Class.APP_URL + "sendConsultas.php").get();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                            return "";
                        }
                    }

                    @Override
                    public void callback(String responce) {
                try{

                    // The raw server reply is only printed; its content is not parsed.
                    System.out.println(responce);
                    // JSONParser answers "" when the POST fails. Then nothing is saved and this
                    // screen stays open, so the answer can be checked and sent again.
                    if (responce.length() == 0) {
                        Toast.makeText(activity,"No se pudo enviar el voto",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(activity,"Submited Successfully",Toast.LENGTH_SHORT).show();
                    SharedPreferences prefs = activity.getSharedPreferences("preferencename", Context.MODE_PRIVATE);
                    // The "offer" key exists only after a saveArray call, so the stored list is
                    // reloaded and the new id goes first. Example: stored ["7","3"], voting on
                    // question 9 saves ["9","7","3"] with "offer" = 3.
                    if (prefs.contains("offer")) {
                        Survey_List.votedIds = loadArray(activity);
                        ArrayList<String> newVotedIds = new ArrayList<>();
                        newVotedIds.add(String.valueOf(Survey_List.arrayList.get(Survey_List.iposition).ques_id));


                        for (int j = 0; j < Survey_List.votedIds.size(); j++) {
                            System.out.println(Survey_List.votedIds.get(j));
                            newVotedIds.add(Survey_List.votedIds.get(j));
                        }
                        // The loaded list is emptied and the field then points at the new list
                        // built above.
                        Survey_List.votedIds.clear();
                        Survey_List.votedIds = newVotedIds;
                        saveArray(Survey_List.votedIds, "", activity);

                    } else {
                        // Nothing is stored yet, so the id is appended to whatever
                        // Survey_List.votedIds already holds in memory. That list is then written
                        // out.
                        try {
                            // An exception here is only logged, and the list is still passed to
                            // saveArray.
                            Survey_List.votedIds.add(String.valueOf(Survey_List.arrayList.get(Survey_List.iposition).ques_id));
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        saveArray(Survey_List.votedIds, "", activity);

                    }
                    // The screen is left only after the id has been saved, if it is still shown.
                    if (isResumed()) {
                        // Pops the top back-stack entry, leaving this question screen.
                        activity.getSupportFragmentManager().popBackStack();
                    }

                }catch (Exception e){
                    // Any exception raised while saving or navigating is only logged, and the
                    // screen stays open.
                    e.printStackTrace();
                }
                    }
                });

            } catch (JSONException e) {
                // If building the JSON fails, no request is made, but the dialog has already been
                // dismissed.
                e.printStackTrace();
            }
        }



    }


    /**
     * Reads the count under "offer", or 0 when absent, which gives an empty list. Then it reads
     * "offer_ar0" up to size-1; an entry that is missing comes back as null. Example: offer=2
     * reads offer_ar0 and offer_ar1.
     */
    public ArrayList<String> loadArray( Context mContext){
        ArrayList<String> ids = new ArrayList<>();
        SharedPreferences prefs = mContext.getSharedPreferences("preferencename",Context.MODE_PRIVATE);
        int size = prefs.getInt("offer",0);
        for(int i=0;i<size;i++){
            ids.add(prefs.getString("offer_ar" + i, null));
        }
        return ids;
    }

    /**
     * Writes the count and each entry at its index in one commit, which writes synchronously and
     * returns true on success. Keys from an earlier, longer save are not removed, but loadArray
     * reads only up to the stored count.
     */
    public boolean saveArray( List<String> array,String arrayName, Context mContext)
    {
        SharedPreferences prefs = mContext.getSharedPreferences("preferencename",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("offer", array.size());
        for(int i=0;i<array.size();i++)
            editor.putString("offer_ar" + i, array.get(i));
        return editor.commit();
    }

    /**
     * Non-static inner task so it can read the enclosing fragment's json field; it expects the URL
     * as its single parameter.
     */
    public class getURLData1 extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(final String... params) {

            // The JSON text is sent as the one form field "userinfo".
            List<NameValuePair> p = new ArrayList<NameValuePair>();
            p.add(new BasicNameValuePair("userinfo", json.toString()));
            // Returns JSONParser's reply string for the POST to params[0].
            return new JSONParser().makeHttpRequest(params[0], "POST", p);
        }

        @Override
        protected void onPostExecute(String result) {
            // Adds no handling of its own; click receives the result through get().
            super.onPostExecute(result);

        }
    }

}
