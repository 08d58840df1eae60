/*
 * Puts a text field and Search and Cancel buttons into a layout. Search passes the field's text to
 * the listener with isManual false. Cancel empties the field and then notifies the listener. show
 * makes the layout visible, and nothing in this class hides it again.
 */
package menus;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import helpers.AppTheme;

import info.quavono.crypto.R;

/** Hidden until show() or a non-empty text. */
public class SearchBar {
	public interface Listener {
		void onSearch(String content, boolean isManual);

		void onCancel();
	}

	final LinearLayout layout;
	final EditText edit;
	Listener listener;

	public SearchBar(Activity activity, LinearLayout layout, AppTheme theme) {
		this(activity, layout, theme, "");
	}

	public SearchBar(Activity activity, LinearLayout layout, AppTheme theme, String text) {
		this.layout = layout;
		edit = new EditText(activity);
		edit.setText(text);
		// A width of 0 with weight 1 lets the field take the space the buttons leave.
		layout.addView(edit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		MainMenu.button(layout, R.string.search, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSearch(getText(), false);
			}
		});
		MainMenu.button(layout, R.string.cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field is cleared before onCancel, so the listener reads an empty text.
				clear();
				listener.onCancel();
			}
		});
		layout.setVisibility(text.equals("") ? View.GONE : View.VISIBLE);
	}

	public void show() {
		layout.setVisibility(View.VISIBLE);
	}

	public void clear() {
		edit.setText("");
	}

	public String getText() {
		return edit.getText().toString();
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}
}
