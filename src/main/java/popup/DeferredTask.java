/*
 * Runnable whose behaviour depends on which constructor built it, recorded in kind; the four
 * Object fields hold different things in each case. Kind 1 runs a GSL lookup for "device/" plus
 * "kg" and sends the request. It then stops the HandlerThread and opens the ConditionVariable so a
 * thread blocked on it can go on. Kind 0 closes a menu presenter while a flag on the owning
 * DropDownPopup is set, then may run a menu item's action.
 */
package popup;

import android.os.ConditionVariable;
import android.os.HandlerThread;
import android.view.MenuItem;

import app.adapter.TaggedHolder;
import callback.GslCallback;
import app.compat.SyncHttpClient;
import gsl.GslManager;
import intents.IntentExtras;
import logging.Logger2;

import java.net.MalformedURLException;

public final class DeferredTask implements Runnable
{
    /**
     * Holds the TaggedHolder for kind 0 and the ConditionVariable for kind 1; run casts it
     * according to kind.
     */
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object worker;
    public final int kind;

    public DeferredTask(TaggedHolder holder, MenuItemEntry player, PopupMenuItem item, MenuPresenter callback)
    {
        kind = 0;

        owner = holder;
        first = player;
        second = item;
        worker = callback;
    }

    /**
     * worker is the thread to stop and owner the condition to signal once the lookup request has
     * been sent.
     */
    public DeferredTask(HandlerThread scanner, ConditionVariable condVar)
    {
        kind = 1;

        owner = condVar;
        first = "device/";
        second = "kg";
        worker = scanner;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
            case 1:
                String propKey = (String)first;
                String propVal = (String)second;
                // Creates the shared GslManager under its lock so concurrent runs create at most
                // one; the instance is read again after the lock is released.
                synchronized (GslManager.lock)
                {
                    if (GslManager.instance == null)
                    {
                        GslManager created = new GslManager();
                        created.httpClient = new SyncHttpClient();
                        GslManager.instance = created;
                    }
                }
                GslManager instance = GslManager.instance;
                Logger2.info("GSLManager", "@gslLookup - : " + propKey + propVal);
                try
                {
                    // Only MalformedURLException is caught here; after it, the end log, the thread
                    // quit and the condition open still run.
                    String gslUrl = GslManager.buildLookupUrl(propKey, propVal);
                    Logger2.info("GSLManager", "@gslLookup - " + IntentExtras.sanitizeUrl(gslUrl) + " / GSL");
                    instance.httpClient.sendRequest(1, gslUrl, GslManager.getRequestParams(propKey), null, new GslCallback(instance), true);
                }
                catch (MalformedURLException e) {
                    Logger2.error("GSLManager", "@gslLookup - MalformedURLException : " + e.getMessage());
                }

                Logger2.info("GSLManager", "@gslLookup - end");
                ((HandlerThread)worker).quitSafely();
                ((ConditionVariable)owner).open();
                return;

            // Kind 0. A null entry skips the close and goes straight to the item check.
            default:
                MenuItemEntry entry = (MenuItemEntry) first;
                if (entry != null)
                {
                    TaggedHolder holder = (TaggedHolder)owner;
                    ((DropDownPopup) holder.target).closingMenu = true;

                    entry.menu.close(false);

                    ((DropDownPopup) holder.target).closingMenu = false;
                }

                MenuItem menuItem = (MenuItem)second;
                // The action runs only for an enabled item that has a submenu, with flag 4 and no
                // item view.
                if (menuItem.isEnabled() && menuItem.hasSubMenu())
                {
                    ((MenuPresenter)worker).performItemAction(menuItem, null, 4);
                }
        }
    }
}
