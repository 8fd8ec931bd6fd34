/*
 * Lists comment history rows, each showing who commented, the comment and its date, taken from
 * three lists at the same position. The row count comes from the commenter list passed to the
 * superclass, so the other two lists must be at least as long or get throws an
 * IndexOutOfBoundsException.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.apps.rdpl_apps_arvind.R;

import java.util.ArrayList;

public class CustomAdapterForCommentHistory extends ArrayAdapter {
    Activity activity = null;
    ArrayList<String> commentby =new ArrayList();
    ArrayList<String> comments =new ArrayList();
    ArrayList<String> commentsdate=new ArrayList();
    LayoutInflater mInflater;
    View row=null;


    public CustomAdapterForCommentHistory(Activity a,ArrayList<String> commentby,ArrayList<String> commentsdate,ArrayList<String> comments)
    {
        super(a,0,commentby);
        this.activity=a;
        this.commentby=commentby;
        this.comments=comments;
        this.commentsdate=commentsdate;
        mInflater=(LayoutInflater)a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        row = convertView;/*it will create a view object for the comment_history_item_row layout and return that view.*/
        // A fresh row is inflated on every call, so convertView is not reused.
        row= mInflater.inflate(R.layout.comment_history_item_row, null);
        TextView commentdate = (TextView) row.findViewById(R.id.commentdate);
        TextView comment = (TextView) row.findViewById(R.id.comment);
        TextView commentby = (TextView) row.findViewById(R.id.commentby);
            Log.i("the value in the custom adatpter 1","the value is here");
        // Rows alternate shades by position parity: row 0 is Gray, row 1 is DarkGray, row 2 is
        // Gray again.
        if(pos%2==0)
        {
            row.setBackgroundResource(R.color.Gray);
        }
        else
        {
            row.setBackgroundResource(R.color.DarkGray);
        }
        comment.setText(comments.get(pos));
        // The local TextView named commentby hides the list field, so the list is reached through
        // this.
        commentby.setText(this.commentby.get(pos));
        commentdate.setText(commentsdate.get(pos));
        Log.i("the value in the custom adatpter  2","the value is here");
        return row;
    }
}
