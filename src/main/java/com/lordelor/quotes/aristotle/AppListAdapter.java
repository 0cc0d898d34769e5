/*
 * Adapter for a flat list that mixes header rows and child rows. Expanding or collapsing a header
 * moves its children between the adapter's list and the header's own invisibleChildren list.
 * Header rows are inflated from a layout with a toggle image. Child rows are TextViews built in
 * code that open a market details link for their package id. Each Item's type field picks the row
 * kind, and every toggle notifies the RecyclerView of the exact range inserted or removed.
 */
package com.lordelor.quotes.aristotle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Values returned by getItemViewType and switched on in both onCreateViewHolder and
   * onBindViewHolder.
   */
  public static final int HEADER = 0;
  public static final int CHILD = 1;

  /**
   * The caller's list itself, changed in place by the header toggles.
   */
  private List<Item> data;

  public AppListAdapter(List<Item> data)
    {
      this.data = data;
    }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
    {
      RecyclerView.ViewHolder holder = null;
      Context context = parent.getContext();
      // Converts dp to pixels. With density 2.0, 18dp is 36 px and 5dp is 10 px; the int cast
      // truncates, so 5 × 1.5 = 7.5 becomes 7.
      float density = context.getResources().getDisplayMetrics().density;
      int padding_left = (int) (18 * density);
      int _5dp = (int) (5 * density);

      switch (viewType) {
        case HEADER:
          LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          final View view = inflater.inflate(R.layout.applistheader, parent, false);
          holder = new ListHeaderViewHolder(view);
          break;
        case CHILD:
          TextView viewChild = new TextView(context);
          viewChild.setPadding(padding_left, _5dp, 0, _5dp);
          // ARGB with alpha 0x88 over black, which gives semi-transparent black text.
          viewChild.setTextColor(0x88000000);
          viewChild.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
          // Interpreted as scaled pixels, the unit TextView.setTextSize(float) uses.
          viewChild.setTextSize(24f);
          // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
          // TextView.
          holder = new RecyclerView.ViewHolder(viewChild) {};
          break;
      }
      // Stays null only for a view type other than HEADER or CHILD, which no Item created in
      // AppListActivity carries.
      return holder;
    }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
      final Item item = data.get(position);
      switch (item.type) {
        case HEADER:
          final ListHeaderViewHolder itemController = (ListHeaderViewHolder) holder;
          // The holder remembers its Item so the click handler can find the header's current index
          // with indexOf. The position passed to this bind can be out of date after other sections
          // open or close.
          itemController.refferalItem = item;
          itemController.header_title.setText(item.text);
          // A null child list means the header is currently expanded
          if (item.invisibleChildren == null) {
             itemController.btn_expand_toggle.setImageResource(R.drawable.circle_minus);
          } else {
            itemController.btn_expand_toggle.setImageResource(R.drawable.circle_plus);
          }

          itemController.btn_expand_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
              {

              // Expanded, so collapse: move each CHILD row directly after the header into a new
              // invisibleChildren list, stopping at the next header or the end. For example, a
              // header at 2 with children at 3 to 5 removes three rows and reports the range
              // starting at 3 with count 3.
              if (item.invisibleChildren == null) {
                item.invisibleChildren = new ArrayList<Item>();
                int count = 0;
                int pos = data.indexOf(itemController.refferalItem);
                while (data.size() > pos + 1 && data.get(pos + 1).type == CHILD) {
                  item.invisibleChildren.add(data.remove(pos + 1));
                  count++;
                }
                AppListAdapter.this.notifyItemRangeRemoved(pos + 1, count);
                itemController.btn_expand_toggle.setImageResource(R.drawable.circle_plus);
              } else {
                // Collapsed, so expand: reinsert the saved children after the header in their
                // saved order. With the header at 0 and 4 children, index ends at 5, and 5 − 0 − 1
                // = 4 rows are reported inserted from position 1.
                int pos = data.indexOf(itemController.refferalItem);
                int index = pos + 1;
                for (Item i : item.invisibleChildren) {
                  data.add(index, i);
                  index++;
                }
                  AppListAdapter.this.notifyItemRangeInserted(pos + 1, index - pos - 1);
                  itemController.btn_expand_toggle.setImageResource(R.drawable.circle_minus);
                  // Set to null only after the loop has read the list; null marks the header as
                  // expanded for the next bind and click.
                  item.invisibleChildren = null;
                }
            }
          });
          break;
        case CHILD:

          // A child holder wraps the bare TextView made in onCreateViewHolder, so itemView can be
          // cast directly.
          TextView itemTextView = (TextView) holder.itemView;
          itemTextView.setText(data.get(position).text);

          // Captured on each bind, so a recycled view opens the link of the row it now shows.
          final String urlMarket = data.get(position).url;

          itemTextView.setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View v)
               {

                  Intent intent = new Intent(Intent.ACTION_VIEW);
                  intent.setData(Uri.parse("market://details?id=" + urlMarket));

                  Context context = v.getContext();
                  context.startActivity(intent);
                }
           });
            break;
        }
    }

  @Override
  public int getItemViewType(int position)
    {
      // Reads HEADER or CHILD straight from the Item, which picks the branch in
      // onCreateViewHolder.
      return data.get(position).type;
    }

  @Override
  public int getItemCount()
    {
      return data.size();
    }

  private static class ListHeaderViewHolder extends RecyclerView.ViewHolder
    {

      public TextView   header_title;
      public ImageView  btn_expand_toggle;
      /**
       * Set on each bind and read by the toggle listener to locate the header in data.
       */
      public Item       refferalItem;

      public ListHeaderViewHolder(View itemView)
        {
          super(itemView);
          header_title      = itemView.findViewById(R.id.header_title);
          btn_expand_toggle = itemView.findViewById(R.id.btn_expand_toggle);
        }
    }

  public static class Item
    {
      public int  type;
      public String text;
      public String url;

      /**
       * Holds a header's children while it is collapsed and is null while it is expanded; child
       * rows leave it null.
       */
      public List<Item> invisibleChildren;

      public Item() {}

      public Item(int type, String text)
        {
          this.type = type;
          this.text = text;
          this.url ="";
        }

      public Item(int type, String text, String url)
        {
          this.type = type;
          this.text = text;
          this.url = url;
        }
    }
}
