package popup;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.samsung.android.kgclient.utils.KGSharedPreferences;

/**
 * Built from the relock reminder screen: the message, phone number and button switches of the
 * screen's intent, and the stored company name.
 */
public class MenuPresenter {
    public Object activity;
    public Object message;
    public Object phoneNumber;
    public Object companyName;
    public Object phoneEnabled;
    public Object customerAppEnabled;

    public MenuPresenter(Activity activity) {
        this.activity = activity;
        Intent intent = activity.getIntent();
        Intent extras = intent != null ? intent : new Intent();
        message = extras.getStringExtra("message");
        phoneNumber = extras.getStringExtra("phone");
        phoneEnabled = extras.getBooleanExtra("enableContactInformation", false);
        customerAppEnabled = extras.getBooleanExtra("enableAdvancedSupportMethods", false);
        companyName = KGSharedPreferences.getInstance().getCompanyName();
    }

    public MenuPresenter() {
    }

    /**
     * The top menu; a submenu answers its parent's.
     */
    public MenuPresenter getRootMenu() {
        return this;
    }

    /**
     * Closes the menu. This menu holds no windows of its own, so there is nothing to close.
     */
    public void close(boolean allMenusAreClosing) {
    }

    /**
     * Runs an item's action. This menu holds no actions of its own, so it reports false.
     */
    public boolean performItemAction(MenuItem item, Object presenter, int flags) {
        return false;
    }
}
