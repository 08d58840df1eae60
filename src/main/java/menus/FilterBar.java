/*
 * Adds a button for each FilterOption and a sort toggle to a layout. A filter tap records the
 * option and tells the listener. The sort tap flips the shared Param's sort flag, saves it to the
 * database and tells the listener. refresh disables the selected option's button and labels the
 * sort button. The taps do not call refresh themselves.
 */
package menus;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import data.Database;

import helpers.AppTheme;

import info.quavono.crypto.R;
import info.quavono.objet.Param;

public class FilterBar {
	public interface Listener {
		void onOptionSelected(FilterOption option);

		void onSortChanged(boolean sort);
	}

	final Param param;
	/**
	 * The array is indexed by ordinal, so each option's button sits at that option's position in
	 * the enum.
	 */
	final Button[] options = new Button[FilterOption.values().length];
	final Button sortButton;
	FilterOption option = FilterOption.ALL;
	Listener listener;

	public FilterBar(Activity activity, LinearLayout layout, final Database database, AppTheme theme, final Param param) {
		this.param = param;
		for (final FilterOption each : FilterOption.values()) {
			options[each.ordinal()] = MainMenu.button(layout, each.text, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					option = each;
					listener.onOptionSelected(each);
				}
			});
		}
		sortButton = MainMenu.button(layout, R.string.newest, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				param.SORT = !param.SORT;
				database.setSortMode(param.SORT);
				listener.onSortChanged(param.SORT);
			}
		});
		refresh();
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void refresh() {
		// Example: with ALL selected, ALL's button is disabled and UNREAD's is enabled.
		for (FilterOption each : FilterOption.values()) options[each.ordinal()].setEnabled(each != option);
		sortButton.setText(param.SORT ? R.string.newest : R.string.most_read);
	}
}
