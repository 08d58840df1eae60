/*
 * Subclasses supply the row text and the tap action, and call show to replace the items. show then
 * tells the RecyclerView to rebind every row.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Rows of one line of text; a tap hands the row's item to onPick. */
abstract class TextAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	final List<T> items = new ArrayList<T>();

	abstract String text(T item);

	abstract void onPick(T item);

	/**
	 * The items are copied into this adapter's own list, so later changes to the caller's list do
	 * not reach the rows until show is called again.
	 */
	void show(List<T> list) {
		items.clear();
		items.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed. The root
		// of simple_list_item_1 is a TextView, which onBindViewHolder casts to.
		return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {};
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		((TextView) holder.itemView).setText(text(items.get(position)));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read at tap time rather than at bind time, so it stays right if
				// the row has moved since it was bound.
				onPick(items.get(holder.getAdapterPosition()));
			}
		});
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}
