package com.valroto.keyboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valroto.keyboard.R;
import com.valroto.keyboard.utils.SessionManager;

public class FontsAdapter extends ArrayAdapter<String> {

    String[] fontNames;
    Typeface[] fontTypefaces;
    SessionManager sessionManager;

    public FontsAdapter(String[] fontPaths, String[] fontNames, Typeface[] fontTypefaces, Context context) {
        super(context, R.layout.item_font, fontPaths);
        this.fontNames = fontNames;
        this.fontTypefaces = fontTypefaces;
        sessionManager = new SessionManager(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_font_name = (TextView) super.getView(position, convertView, parent);
        tv_font_name.setText(fontNames[position]);
        tv_font_name.setTypeface(fontTypefaces[position]);
        boolean selected = getItem(position).equals(sessionManager.getFont());
        tv_font_name.setBackgroundColor(selected ? Color.LTGRAY : Color.TRANSPARENT);
        return tv_font_name;
    }
}
