/*
 * Backs a spinner of checkable rows whose behaviour depends on a mode integer passed to the
 * constructor. In mode 1 the rows are users: checking or unchecking one adds or removes its name
 * and id in two parallel lists, rewrites row 0's label to "Multiple", the single chosen name or
 * "Select User", and keeps comma-joined strings that sendClickuser and sendClickuserid hand back.
 * In modes 0 and 2 the first four rows mirror four integer flags in SharedPreferences, read on
 * every bind and written on every toggle, with mode 2 adding an "email" suffix to each key. The
 * constructor reads saved preference strings and pre-checks matching users when the stored comment
 * type is "ApproveComment".
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.activity.TAUserRecordsDetailsActivity;

import java.util.ArrayList;

public class AdapterForSpinner extends ArrayAdapter {
    /**
     * Set to the position of the most recently checked row in mode 1; being static, it is shared
     * by every instance of this adapter.
     */
    public static int positionvalue;

    Activity activity = null;
    LayoutInflater mInflater;
    static String TAG = "AdapterForSpinner";
    /**
     * Parallel to userId: the id at index j belongs to the name at index j. Element 0 is
     * overwritten with the summary label, so row 0 works as a header row in mode 1.
     */
    ArrayList<String> username =new ArrayList<>();
    /**
     * Replaced by the constructor argument only in mode 1; in other modes it stays this empty
     * list.
     */
    ArrayList<String> userId =new ArrayList<>();
    /**
     * Both hold whichever row was bound last and are overwritten on every getCustomView call.
     */
    Holder holder;
    View row;

    /**
     * Names and ids of checked users in the order they were checked, kept parallel; toString with
     * the brackets stripped turns them into strings such as "Ann, Bob".
     */
    ArrayList<String>CcUserNameforsend =new ArrayList<>();
    ArrayList<String>CCUserIdforsend =new ArrayList<>();

    /**
     * Checked state per row; in modes 0 and 2 it is rebuilt with four entries on every bind.
     */
    ArrayList<Boolean>positionArray;
    int selectedIndex = 0;
    int whocallthisadapter;
    /**
     * The comma-joined names and ids that sendClickuser and sendClickuserid return.
     */
    String usernameSelect = "",userid = "";
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String ccuservalue="";
    String comment_type="",touservalue="";

    /**
     * Checkbox visibility per row; 0 is the value of View.VISIBLE.
     */
    ArrayList<Integer>Visibility=new ArrayList<>();

    public AdapterForSpinner(Activity activity, ArrayList<String> username, int whocallthisadapter,ArrayList<String> userId) {
        // The layout resource passed here is never inflated, because getView and getDropDownView
        // are both overridden to build rows from this class's own layout.
        super(activity, Integer.MIN_VALUE);

        this.username = username;
        this.activity = activity;
        this.whocallthisadapter = whocallthisadapter;
        if(whocallthisadapter==1)
        {
            this.userId = userId;
        }

        positionArray =new ArrayList<Boolean>();
        // Mode 0 is Context.MODE_PRIVATE; every read and write in this class goes through this one
        // preferences file.
        pref = activity.getSharedPreferences("com.apps.rdpl_apps_arvind.activity", 0);
        editor = pref.edit();
        // Any of the three keys may be absent, leaving its field null. A null comment_type makes
        // the equals call below throw NullPointerException, which that block's catch absorbs, so
        // construction still completes with nothing pre-checked.
        try {
            ccuservalue = pref.getString("cc_user_value", null);
            comment_type = pref.getString("comment_type",null);
            Log.e(TAG, "AdapterForSpinner: "+comment_type );
            touservalue = pref.getString("to_user_value", null);


        }
        catch (NullPointerException e)
        {
            Log.e("the exception on page AdapterForSpinner 11 ",""+e);
        }

        // One unchecked flag and one visible entry per name, so positionArray and Visibility start
        // out the same size as username.
        for(int i=0;i<this.username.size();i++)
        {
            positionArray.add(false);
            Visibility.add(0);
        }

        try{

            // Pre-select the CC users already stored for an approval comment
            if (comment_type.equals("ApproveComment"))
            {

                // Matching is exact string equality against every name. For "Ann,Bob" with Ann at
                // index 2, Ann's id at index 2 is appended and row 2 starts checked.
                String[] dataCCUser =ccuservalue.split(",");
                Log.e(TAG, "AdapterForSpinner: "+dataCCUser.toString()+" length "+dataCCUser.length);

                for(int i=0;i<dataCCUser.length;i++)
                {
                    for(int j=0;j<this.username.size();j++)
                    {
                        Log.e(TAG, "AdapterForSpinner: "+this.username.get(j));
                        if(this.username.get(j).equals(dataCCUser[i]))
                        {
                            Log.e(TAG, "AdapterForSpinner: "+this.username.get(j)+" ccusername"+dataCCUser[i]);

                            CcUserNameforsend.add(dataCCUser[i]);
                            CCUserIdforsend.add(this.userId.get(j));
                            positionArray.set(j,true);
                        }
                    }
                }

                Log.e("the vlaue is like this ",positionArray.toString()+" the value of the comment type"+comment_type+" the ccuservalue"+ccuservalue);


                // The stored CC string is used as-is for the names to return.
                usernameSelect = ccuservalue;
                // The to-user's id found here is then replaced by the ids of the matched CC users.
                for(int j=0;j<this.userId.size();j++)
                {
                    if(touservalue.equals(this.username.get(j)))
                    {
                        userid = this.userId.get(j);
                    }

                }
                // For matched ids [12, 34] this gives "12, 34".
                userid = CCUserIdforsend.toString().replaceAll("[\\[\\]]","");

            }
        }
        catch (NullPointerException e)
        {
            Log.e("the exception on page AdapterForSpinner ",""+e);
        }

        try{
            Log.e("User id is like this value",userid);

        }
        catch (NullPointerException e)
        {
            Log.e("the Exception is occured AdapterForSpinner",""+e);
        }

    }


    /**
     * The count comes from the username list rather than ArrayAdapter's own item list, which stays
     * empty because no objects are passed to super.
     */
    @Override
    public int getCount() {
        return username.size();
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Builds both the closed spinner view and each drop-down row, so both show the same checkbox
     * row.
     */
    public View getCustomView(final int position, View convertView, ViewGroup parent) {



        row = convertView;

        if (row == null) {

            mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = mInflater.inflate(R.layout.row_xml_for_comment, null);
            holder = new Holder();
            holder.tvStyle = (TextView) row.findViewById(R.id.textviewid);
            holder.status = (CheckBox) row.findViewById(R.id.checkbox1);

            row.setTag(holder);
        }
        else {

            holder = (Holder) row.getTag();
            // A recycled row still carries the listener for its previous position; clearing it
            // first stops the setChecked calls below from firing that listener and writing state
            // for the wrong row.
            holder.status.setOnCheckedChangeListener(null);


        }

        // Even positions get Gray and odd ones DarkGray, so rows alternate.
        if(position%2==0){
            row.setBackgroundResource(R.color.Gray);
        }else{
            row.setBackgroundResource(R.color.DarkGray);
        }

        // In modes 0 and 2 the checked state comes from preferences on every bind, not from
        // memory. The suffix makes mode 2 read "fabriccheckemail" and so on, the same keys its
        // listener writes.
        if(whocallthisadapter==0 || whocallthisadapter ==2)
        {
            ArrayList<Integer>checkvalue = new ArrayList<Integer>();
            checkvalue.clear();
            String keySuffix = whocallthisadapter==2 ? "email" : "";
            checkvalue.add(pref.getInt("fabriccheck"+keySuffix,0));
            checkvalue.add(pref.getInt("trimcheck"+keySuffix,0));
            checkvalue.add(pref.getInt("valueaddtion"+keySuffix,0));
            checkvalue.add(pref.getInt("feedback"+keySuffix,0));


            Log.i("the value of the intvalue for checkbox ",""+checkvalue);

            // Cleared and refilled with exactly four entries, one per flag, in the order fabric,
            // trim, value addition, feedback.
            positionArray.clear();



            if(checkvalue.get(0)==0)
            {
                positionArray.add(false);
            }
            else
            {
                positionArray.add(true);
            }

            if(checkvalue.get(1)==0)
            {
                positionArray.add(false);
            }
            else
            {
                positionArray.add(true);
            }

            if(checkvalue.get(2)==0)
            {
                positionArray.add(false);
            }
            else
            {
                positionArray.add(true);
            }

            if(checkvalue.get(3)==0)
            {
                positionArray.add(false);
            }
            else
            {
                positionArray.add(true);
            }

            Log.e("The value of the position Array is like this ",""+positionArray);

            // Any position past 3 throws IndexOutOfBoundsException here; it is logged and the
            // checkbox keeps whatever state the inflated or recycled view already had.
            try
            {
                holder.status.setChecked(positionArray.get(position));

            }
            catch (IndexOutOfBoundsException e)
            {
                Log.e("the exception is like this ",""+e);
            }


        }
        else
        {
            // Mode 1 uses the in-memory flags kept by the constructor and by the listener below.
            holder.status.setChecked(positionArray.get(position));
        }

        // Row 0 holds the summary label in mode 1, so its checkbox is hidden; INVISIBLE keeps its
        // space in the layout, and the entry is never set back.
        if(whocallthisadapter==1)
        {
            if(position==0)
            {
                Visibility.set(0,View.INVISIBLE);
            }
        }



        holder.status.setVisibility(Visibility.get(position));

        holder.status.setFocusable(false);
        holder.tvStyle.setText(username.get(position));

        // Installed only after setChecked above, so binding a row never triggers it; it captures
        // this call's position.
        holder.status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final int i = position;

                if(whocallthisadapter==1)
                {

                    try {

                        // For example, checking Ann and then Bob makes the list size 2, so row 0
                        // reads "Multiple", usernameSelect becomes "Ann, Bob" and userid becomes
                        // "12, 34".
                        if(isChecked)
                        {
                            positionvalue=position;
                            positionArray.set(i,true);
                            CcUserNameforsend.add(username.get(i));
                            CCUserIdforsend.add(userId.get(i));
                            String data = CcUserNameforsend.toString();
                            Log.e(TAG, "onCheckedChanged: "+data );
                            // "[Ann, Bob]" becomes "Ann, Bob"; any brackets inside a name are
                            // stripped too.
                            data =data.replaceAll("[\\[\\]]","");
                            Log.e(TAG, "onCheckedChanged: "+data );
                            String ccUserIds = CCUserIdforsend.toString();
                            Log.e(TAG, "onCheckedChanged: "+ccUserIds );
                            ccUserIds =ccUserIds.replaceAll("[\\[\\]]","");
                            Log.e(TAG, "onCheckedChanged: "+ccUserIds );
                            if(CcUserNameforsend.size()>1)
                            {
                                Log.e(TAG, "onCheckedChanged: Multiple" );
                                // Row 0's label lives in the data list itself, so changing it here
                                // and calling notifyDataSetChanged shows it in the closed spinner.
                                username.set(0,"Multiple");
                                usernameSelect = data;
                                userid =ccUserIds;
                                Log.e(TAG, "onCheckedChanged: "+ccUserIds );
                            }
                            else  if(CcUserNameforsend.size()==0)
                            {
                                username.set(0,"Select User");
                                usernameSelect = data;
                                Log.e(TAG, "onCheckedChanged: "+ccUserIds );
                                userid ="";
                                Log.e(TAG, "onCheckedChanged: Select User" );

                            }
                            else
                            {
                                Log.e(TAG, "onCheckedChanged: "+data );
                                username.set(0,data);
                                usernameSelect = data;
                                Log.e(TAG, "onCheckedChanged: "+ccUserIds );
                                userid =ccUserIds;

                            }

                            notifyDataSetChanged();

                            Log.i("The value of the userid un select",""+userid);

                        }
                        else
                        {
                            // remove takes an Object here, so it deletes the first entry equal to
                            // this name or id rather than removing by index.
                            positionArray.set(i,false);
                            CcUserNameforsend.remove(username.get(i));
                            CCUserIdforsend.remove(userId.get(i));
                            String data = CcUserNameforsend.toString();
                            Log.e(TAG, "onCheckedChanged: "+data );
                            data =data.replaceAll("[\\[\\]]","");
                            Log.e(TAG, "onCheckedChanged: "+data );
                            String ccUserIds = CCUserIdforsend.toString();
                            Log.e(TAG, "onCheckedChanged: "+ccUserIds );
                            ccUserIds =ccUserIds.replaceAll("[\\[\\]]","");
                            Log.e(TAG, "onCheckedChanged: "+ccUserIds );
                            if(CcUserNameforsend.size()>1)
                            {
                                Log.e(TAG, "onCheckedChanged: Multiple" );
                                username.set(0,"Multiple");
                                Log.e(TAG, "onCheckedChanged: "+ccUserIds );
                                userid =ccUserIds;
                                usernameSelect = data;

                            }
                            else  if(CcUserNameforsend.size()==0)
                            {
                                // Unchecking the last user shows "Select User", empties userid,
                                // and leaves usernameSelect as "" because "[]" stripped of
                                // brackets is empty.
                                username.set(0,"Select User");
                                Log.e(TAG, "onCheckedChanged: "+ccUserIds );
                                userid ="";
                                usernameSelect = data;
                                Log.e(TAG, "onCheckedChanged: Select User" );
                            }
                            else
                            {
                                Log.e(TAG, "onCheckedChanged: "+data );
                                Log.e(TAG, "onCheckedChanged: "+ccUserIds );
                                username.set(0,data);
                                userid =ccUserIds;
                                usernameSelect = data;
                            }

                            notifyDataSetChanged();

                            Log.i("The value of the userid un select",""+usernameSelect);
                            Log.i("The value of the userid un select",""+userid);
                        }



                    }
                    catch (ArrayIndexOutOfBoundsException e)
                    {
                        Log.e(TAG, "onCheckedChanged: "+e );
                        username.set(0,"Select User");
                        userid ="";
                        usernameSelect = "";
                        notifyDataSetChanged();
                    }
                }
                else if(whocallthisadapter==0)
                {

                    // Mode 0 stores 1 or 0 under one key per position 0 to 3; other positions
                    // write nothing. commit writes synchronously, so the next bind's getInt
                    // already sees the value.
                    if(isChecked)
                    {
                        if(position==0)
                        {
                            editor = pref.edit();
                            editor.putInt("fabriccheck",1);
                            editor.commit();

                        }
                        if(position==1)
                        {
                            editor = pref.edit();
                            editor.putInt("trimcheck",1);
                            editor.commit();

                        }
                        if(position==2)
                        {
                            editor = pref.edit();
                            editor.putInt("valueaddtion",1);
                            editor.commit();

                        }
                        if(position==3)
                        {
                            editor = pref.edit();
                            editor.putInt("feedback",1);
                            editor.commit();

                        }

                    }
                    else
                    {
                        if(position==0)
                        {
                            editor = pref.edit();
                            editor.putInt("fabriccheck",0);
                            editor.commit();
                        }
                        if(position==1)
                        {
                            editor = pref.edit();
                            editor.putInt("trimcheck",0);
                            editor.commit();
                        }
                        if(position==2)
                        {
                            editor = pref.edit();
                            editor.putInt("valueaddtion",0);
                            editor.commit();
                        }
                        if(position==3)
                        {
                            editor = pref.edit();
                            editor.putInt("feedback",0);
                            editor.commit();
                        }
                    }
                }
                else if(whocallthisadapter==2)
                {
                    if(isChecked)
                    {
                        if(position==0)
                        {
                            editor = pref.edit();
                            editor.putInt("fabriccheckemail",1);
                            editor.commit();

                        }
                        if(position==1)
                        {
                            editor = pref.edit();
                            editor.putInt("trimcheckemail",1);
                            editor.commit();

                        }
                        if(position==2)
                        {
                            editor = pref.edit();
                            editor.putInt("valueaddtionemail",1);
                            editor.commit();

                        }
                        if(position==3)
                        {
                            editor = pref.edit();
                            editor.putInt("feedbackemail",1);
                            editor.commit();

                        }

                    }
                    else
                    {
                        if(position==0)
                        {
                            editor = pref.edit();
                            editor.putInt("fabriccheckemail",0);
                            editor.commit();
                        }
                        if(position==1)
                        {
                            editor = pref.edit();
                            editor.putInt("trimcheckemail",0);
                            editor.commit();
                        }
                        if(position==2)
                        {
                            editor = pref.edit();
                            editor.putInt("valueaddtionemail",0);
                            editor.commit();
                        }
                        if(position==3)
                        {
                            editor = pref.edit();
                            editor.putInt("feedbackemail",0);
                            editor.commit();
                        }
                    }
                }
            }
        });
        return row;
    }

    /**
     * Returns the chosen names or "" when there are none; only a non-empty result also clears the
     * static CC_valuecarry field on TAUserRecordsDetailsActivity.
     */
    public String sendClickuser(){
        if(usernameSelect!=null && !usernameSelect.isEmpty())
        {
            Log.i("the value going to return is",usernameSelect);
            TAUserRecordsDetailsActivity.CC_valuecarry = "";

            return usernameSelect;
        }
        else
        {
            return  "";
        }

    }
    public String sendClickuserid(){

        if(userid!=null && !userid.isEmpty())
        {
            Log.i("the value going to return is",userid);
            // Each "null," is removed and then one trailing comma, and the result is stored back,
            // so "null,12," becomes "12" on this and later calls.
            userid = userid.replace("null,","");
            if(userid != null && userid.length() > 0 && userid.charAt(userid.length()-1)==',') {
                userid = userid.substring(0, userid.length() - 1);
            }
            return userid;
        }
        else
        {


            return "";
        }
    }

    /**
     * Stored on each row with setTag so a recycled row finds its two views without another
     * findViewById.
     */
    static class Holder
    {
        TextView tvStyle;
        CheckBox status;
    }


}
