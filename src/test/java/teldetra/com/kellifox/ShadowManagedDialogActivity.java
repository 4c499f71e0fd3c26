package teldetra.com.kellifox;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host's managed dialogs, run as Android runs them: showDialog builds a dialog once
 * (onCreateDialog, then the dialog's onCreate builds its views) and calls onPrepareDialog on every
 * show, and removeDialog dismisses it. Robolectric's showDialog calls onPrepareDialog only on the
 * first show and before the dialog's views exist, so the OK button that kellifox and SignsActivity
 * look up there is missing; its removeDialog forgets a dialog without dismissing it. Registered for
 * every run in robolectric.properties.
 */
@Implements(Activity.class)
public class ShadowManagedDialogActivity extends ShadowActivity {
	@RealObject
	Activity activity;

	@Override
	@Implementation
	protected boolean showDialog(int id, Bundle args) {
		// This uses ShadowActivity's own map, so getDialogById and super.removeDialog see the
		// dialogs made here.
		Map<Integer, Dialog> dialogs = ReflectionHelpers.getField(this, "dialogForId");
		Dialog dialog = dialogs.get(id);
		if (dialog == null) {
			dialog = ReflectionHelpers.callInstanceMethod(Activity.class, activity, "onCreateDialog",
					ClassParameter.from(int.class, id), ClassParameter.from(Bundle.class, args));
			// If onCreateDialog gives no dialog for this id, nothing is shown.
			if (dialog == null) return false;
			// create builds the dialog's views before onPrepareDialog looks up its OK button.
			dialog.create();
			dialogs.put(id, dialog);
		}
		// This is called on every show, not only the first.
		ReflectionHelpers.callInstanceMethod(Activity.class, activity, "onPrepareDialog",
				ClassParameter.from(int.class, id), ClassParameter.from(Dialog.class, dialog),
				ClassParameter.from(Bundle.class, args));
		dialog.show();
		return true;
	}

	@Override
	@Implementation
	protected void removeDialog(int id) {
		Dialog dialog = getDialogById(id);
		// The dialog is dismissed first and then forgotten by super, so a later showDialog builds
		// it anew.
		if (dialog != null) dialog.dismiss();
		super.removeDialog(id);
	}
}
