/*
 * Binds a list of CustomMenu entries to rows that show each entry's name and icon resource. The
 * same list is handed to the ArrayAdapter superclass and kept in `datos`, and both view methods
 * read the entry at the given position from it. `getView` builds the collapsed view from
 * list_selected_item and sets the icon as the view's background. `getDropDownView` builds dropdown
 * rows from list_item and keeps the two child views in a holder stored as the row's tag, so a
 * recycled row can skip the lookups.
 */
package com.sg.R36A.PAMToolsSpain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sg.R36A.PAMToolsSpain.R;
import com.sg.R36A.PAMToolsSpain.model.CustomMenu;

import java.util.List;

public class CustomMenuListAdapter extends ArrayAdapter<CustomMenu> {
    List<CustomMenu> datos = null;
    private Context context;
    public CustomMenuListAdapter (Context context, List<CustomMenu> datos) {
        super(context, R.layout.list_selected_item, datos);
        this.context = context;
        this.datos = datos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView;
        // A recycled convertView is reused as is; a new row is inflated only when none is passed
        // in, with a null parent, so no parent is used when inflating the root.
        if(item == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            item = inflater.inflate(R.layout.list_selected_item, null);
        }
        TextView lblTitulo = item.findViewById(R.id.texto);
        lblTitulo.setText(datos.get(position).getName());
        ImageView ic = item.findViewById(R.id.icono);
        // The icon resource goes into the background here, while the dropdown rows use
        // setImageResource on the same id.
        ic.setBackgroundResource(datos.get(position).getIcon());
        return(item);

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item, parent, false);
        }

        // A recycled row already carries its holder as its tag, so a holder is built only once for
        // each inflated row.
        if (convertView.getTag() == null) {
            CustomMenuHolder menuHolder = new CustomMenuHolder();

            menuHolder.setIcon((ImageView) convertView.findViewById(R.id.icono));
            menuHolder.setTextView((TextView) convertView.findViewById(R.id.texto));

            convertView.setTag(menuHolder);
        }

        // Every call rebinds the icon and text from the current entry, because a recycled row may
        // still show another position's data.
        CustomMenu customOptionMenu = datos.get(position);
        ((CustomMenuHolder) convertView.getTag()).getIcon().setImageResource(customOptionMenu.getIcon());
        ((CustomMenuHolder) convertView.getTag()).getTextView().setText(customOptionMenu.getName());

        return convertView;
    }

    private class CustomMenuHolder {
        private ImageView icon;
        private TextView textView;

        public ImageView getIcon() { return icon; }

        public void setIcon(ImageView icon) { this.icon = icon; }

        public TextView getTextView() { return textView; }

        public void setTextView(TextView textView) { this.textView = textView; }
    }
}
