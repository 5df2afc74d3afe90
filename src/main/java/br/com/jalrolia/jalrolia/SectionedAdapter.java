/*
 * Joins several adapters into one list, each preceded by a header row whose text comes from
 * headerAdapter. Each positional method walks the sections in insertion order and subtracts each
 * section's size, its item count plus one for the header, until the position falls inside one;
 * offset 0 of a section is its header. Headers use view type 0 and are disabled, and each
 * section's view types are shifted so they stay distinct.
 */
package br.com.jalrolia.jalrolia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class SectionedAdapter extends BaseAdapter {
   /**
    * Keyed by section title; LinkedHashMap keeps the order sections were added, which is the
    * display order.
    */
   public final Map sections = new LinkedHashMap();
   public final ArrayAdapter headerAdapter;
   
   public SectionedAdapter(Context context) {
       headerAdapter = new ArrayAdapter(context, R.layout.list_header);
   }

   public void addSection(String section, Adapter adapter) {
     this.headerAdapter.add(section);
     this.sections.put(section, adapter);
   }

   /**
    * Example with sections of 2 and 3 items: sizes are 3 and 4, total 7. Position 4 skips the
    * first section (4 - 3 = 1) and returns item 0 of the second; a position past the end returns
    * null.
    */
   public Object getItem(int position) {
       for(Object section : this.sections.keySet()) {
           Adapter adapter = (Adapter)sections.get(section);
           int size = adapter.getCount() + 1;

           if(position == 0) return section;
           if(position < size) return adapter.getItem(position - 1);

           // otherwise jump into next section
           position -= size;
       }
       return null;
   }

   public int getCount() {
       // total together all sections, plus one for each section header
       int total = 0;
       for(Adapter adapter : (Collection<Adapter>) this.sections.values())
           total += adapter.getCount() + 1;
       return total;
   }

    @Override
    public int getViewTypeCount() {
        // assume that headers count as one, then total all sections
        int total = 1;
        for(Adapter adapter : (Collection<Adapter>) this.sections.values())
            total += adapter.getViewTypeCount();
        // With two sections of one view type each this returns 3.
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are type 0, then each section gets a block: with one type per section, rows of
        // the first are 1 and of the second 2. A position past the end gets -1.
        int type = 1;
        for(Object section : this.sections.keySet()) {
            Adapter adapter = (Adapter)sections.get(section);
            int size = adapter.getCount() + 1;

            if(position == 0) return 0;
            if(position < size) return type + adapter.getItemViewType(position - 1);

            // otherwise jump into next section
            position -= size;
            type += adapter.getViewTypeCount();
        }
        return -1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers cannot be tapped; a position past the end, typed -1, counts as enabled.
        return (getItemViewType(position) != 0);
    }

    @Override
   public View getView(int position, View convertView, ViewGroup parent) {
       int sectionnum = 0;
       for(Object section : this.sections.keySet()) {
           Adapter adapter = (Adapter)sections.get(section);
           int size = adapter.getCount() + 1;

           // sectionnum counts the headers passed so far, which is the header's index in
           // headerAdapter because both were filled in the same order.
           if(position == 0) return headerAdapter.getView(sectionnum, convertView, parent);
           if(position < size) return adapter.getView(position - 1, convertView, parent);

           // otherwise jump into next section
           position -= size;
           sectionnum++;
       }
       return null;
   }
   
   @Override
   public long getItemId(int position) {
     // Positions include header rows, so ids are indices into the combined list.
     return position;
   }

}
