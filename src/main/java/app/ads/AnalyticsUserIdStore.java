/*
 * Keeps one analytics user ID in memory and in the default shared preferences, guarded by a
 * read-write lock. initStore loads the stored value once, checking the volatile initialized flag
 * before and after taking the write lock; initStoreAsync runs that load on the analytics executor.
 * getUserID reads under the read lock, and setUserID queues a task that changes memory and
 * preferences under the write lock. A read right after setUserID can therefore still return the
 * old value, and both accessors load the store first if that has not yet happened.
 */
package app.ads;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.InternalAppEventsLogger;
import com.facebook.appevents.internal.AppEventUtility;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AnalyticsUserIdStore {
        public static final String logTag = "z6";
        /**
         * Shared by every method; peekUserId and assignUserId take no lock themselves, and in this
         * class they are called only from the setUserID task while it holds the write lock.
         */
        public static ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        /**
         * Volatile so that the unlocked first check in each method sees a load that finished on
         * another thread.
         */
        public static volatile boolean initialized = false;
        public static String userId;

        public static void init() {
            initStore();
        }

        public static void initStoreAsync() {
            // Checked only when scheduling, so two early calls can both queue a task; the checks
            // inside initStore turn the second one into a no-op.
            if (!initialized) {
                InternalAppEventsLogger.getAnalyticsExecutor().execute(new Runnable() {
                    public void run() {
                        // Errors in the task are passed to CrashShieldHandler instead of escaping
                        // onto the executor thread.
                        if (!CrashShieldHandler.isObjectCrashing(this)) {
                            try {
                                AnalyticsUserIdStore.init();
                            } catch (Throwable e) {
                                CrashShieldHandler.handleThrowable(e, this);
                            }

                        }
                    }
                });
            }
        }

        public static String getUserID() {
            if (!initialized) {
                Log.w(logTag, "initStore should have been called before calling setUserID");
                initStore();
            }

            // The read lock makes this wait while a queued setUserID task is writing.
            lock.readLock().lock();

            String id;
            try {
                id = userId;
            } finally {
                lock.readLock().unlock();
            }

            return id;
        }

        public static void setUserID(final String id) {
            // Runs before the synchronous initStore below, which reads preferences on the calling
            // thread.
            AppEventUtility.assertIsNotMainThread();
            if (!initialized) {
                Log.w(logTag, "initStore should have been called before calling setUserID");
                initStore();
            }

            // The new value is applied later on the analytics executor, not before this method
            // returns.
            InternalAppEventsLogger.getAnalyticsExecutor().execute(new Runnable() {
                public void run() {
                    if (!CrashShieldHandler.isObjectCrashing(this)) {
                        try {
                            AnalyticsUserIdStore.getLock().writeLock().lock();

                            try {
                                AnalyticsUserIdStore.assignUserId(id);
                                // apply() updates the in-memory preferences at once and writes to
                                // disk asynchronously.
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext()).edit();
                                editor.putString("com.facebook.appevents.AnalyticsUserIDStore.userID", AnalyticsUserIdStore.peekUserId());
                                editor.apply();
                            } finally {
                                AnalyticsUserIdStore.getLock().writeLock().unlock();
                            }

                        } catch (Throwable e) {
                            CrashShieldHandler.handleThrowable(e, this);
                        }
                    }
                }
            });
        }

        public static ReentrantReadWriteLock getLock() {
            return lock;
        }

        public static String peekUserId() {
            return userId;
        }

        public static String assignUserId(String id) {
            userId = id;
            return id;
        }

        public static void initStore() {
            if (!initialized) {
                lock.writeLock().lock();

                try {
                    if (!initialized) {
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
                        // A missing key leaves userId null.
                        userId = preferences.getString("com.facebook.appevents.AnalyticsUserIDStore.userID", (String)null);
                        // Set only after userId is loaded, so a thread that sees true and skips
                        // the lock finds the value already in place.
                        initialized = true;
                    }
                } finally {
                    lock.writeLock().unlock();
                }

            }
        }
    }
