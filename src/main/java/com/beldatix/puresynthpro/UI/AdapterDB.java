/*
 * Turns each cursor row into a single_row_item row whose TextView shows the row's first column.
 * The list calls newView to inflate a fresh row and bindView to fill every row it shows.
 */
package com.beldatix.puresynthpro.UI;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.beldatix.puresynthpro.R;

/**
 * Lists the saved names of popupDB's query, whose cursor holds the name in column 0.
 */
public class AdapterDB extends CursorAdapter {

    public AdapterDB(Context context, Cursor cursor) {
        // Flags 0 ask for no automatic requery and no content observer, so the cursor's data only
        // changes when another cursor is swapped in.
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing false leaves attaching the row to the list itself.
        return LayoutInflater.from(context).inflate(R.layout.single_row_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(R.id.textViewName)).setText(cursor.getString(0));
    }
}
