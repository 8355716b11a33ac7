/*
 * Static ActiveAndroid queries that read delivery rows by status, flags, batch and package. The
 * methods that run a query catch any exception, log its message and the exception through ALog,
 * and then return an empty list, false or null instead of throwing; getItemsByStatus returns null
 * rather than an empty list. The dequeue methods only return the head of the ordered queue and
 * change nothing, so callers must update the status themselves or the same item comes back again.
 * Conditions name columns by the strings ApkDeliveryDBItem declares, so the two files change
 * together.
 */
package com.ironsource.aura.sdk.feature.delivery.database;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus;
import com.ironsource.aura.sdk.feature.delivery.DeliveryStatus;
import com.ironsource.aura.sdk.log.ALog;

import java.util.ArrayList;
import java.util.List;

import static com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus.INSTALL_IN_PROGRESS;
import static com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus.IN_DOWNLOAD_MANAGER;
import static com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus.PENDING_RESTART;
import static com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus.QUEUED;
import static com.ironsource.aura.sdk.feature.delivery.ApkDeliveryStatus.VERIFICATION_IN_PROGRESS;

public class QueryHelper {

    /**
     * Suspended rows in any status.
     */
    public static List<ApkDeliveryDBItem> getSuspendedApkDeliveries() {
        try {
            return new Select()
                    .from(ApkDeliveryDBItem.class)
                    .where("suspended = 1")
                    .execute();
        } catch (Exception e) {
            ALog.INSTANCE.e("Failed to query database: " + e.toString());
            ALog.INSTANCE.logException(e);
            return new ArrayList<>();
        }
    }

    /**
     * True when at least one queued, unsuspended row may download over mobile data; it loads every
     * matching row just to count them.
     */
    public static boolean hasItemsAllowedOverMobileData() {
        try {
            return new Select()
                    .from(ApkDeliveryDBItem.class)
                    .where("download_status = ?", QUEUED.getId())
                    .and("suspended = 0")
                    .and("allowed_over_mobile_data = 1")
                    .execute()
                    .size() > 0;
        } catch (Exception e) {
            ALog.INSTANCE.e("Failed to query database: " + e.toString());
            ALog.INSTANCE.logException(e);
            return false;
        }
    }

    /**
     * Queued or in-download-manager rows whose mobile-data flag equals cellular (true matches 1,
     * false matches 0); suspension is not filtered here.
     */
    public static List<ApkDeliveryDBItem> getQueuedOrInDownloadManagerApkDeliveriesWithAllowedOverMobileDataStatus(boolean cellular) {
        try {
            return new Select()
                    .from(ApkDeliveryDBItem.class)
                    .where("allowed_over_mobile_data = ? AND (download_status " +
                                    "= ? OR download_status = ?)", cellular ? 1 : 0, QUEUED.getId(),
                            IN_DOWNLOAD_MANAGER.getId())
                    .execute();
        } catch (Exception e) {
            ALog.INSTANCE.e("Failed to query database: " + e.toString());
            ALog.INSTANCE.logException(e);
            return new ArrayList<>();
        }
    }

    /**
     * Oldest row by status change time among the five active statuses, or null when there is none
     * or the query fails.
     */
    public static ApkDeliveryDBItem getApkDeliveryInProgress() {
        try {
            int[] statuses = {
                    IN_DOWNLOAD_MANAGER.getId(),
                    VERIFICATION_IN_PROGRESS.getId(),
                    INSTALL_IN_PROGRESS.getId(),
                    PENDING_RESTART.getId(),
                    ApkDeliveryStatus.PENDING_CANCEL.getId()
            };

            // Appends one "download_status = ? OR " per status, then cuts the trailing four
            // characters " OR ". For example, two statuses give "download_status = ? OR
            // download_status = ?".
            StringBuilder whereCondition = new StringBuilder();
            for (int i = 0; i < statuses.length; i++) {
                whereCondition.append(ApkDeliveryDBItem.COLUMN_NAME_STATUS).append(" = ? OR ");
            }
            whereCondition = new StringBuilder(
                    whereCondition.substring(0, whereCondition.length() - 4));

            // Binds exactly five arguments by index, so the statuses array must keep five entries
            // or this argument list must change with it.
            return new Select().
                    from(ApkDeliveryDBItem.class).
                    where(whereCondition.toString(), statuses[0], statuses[1], statuses[2],
                            statuses[3], statuses[4]).
                    orderBy(ApkDeliveryDBItem.COLUMN_NAME_STATUS_LAST_MODIFIED + " ASC").
                    executeSingle();
        } catch (Exception e) {
            ALog.INSTANCE.e("Failed to query database: " + e.toString());
            ALog.INSTANCE.logException(e);
            return null;
        }
    }

    /**
     * Same active-status lookup against UpdateDeliveryDBItem, which reuses ApkDeliveryDBItem's
     * status column names.
     */
    public static UpdateDeliveryDBItem getApkUpdateDeliveryInProgress() {
        try {
            int[] statuses = {
                    IN_DOWNLOAD_MANAGER.getId(),
                    VERIFICATION_IN_PROGRESS.getId(),
                    INSTALL_IN_PROGRESS.getId(),
                    PENDING_RESTART.getId(),
                    ApkDeliveryStatus.PENDING_CANCEL.getId()
            };

            StringBuilder whereCondition = new StringBuilder();
            for (int i = 0; i < statuses.length; i++) {
                whereCondition.append(ApkDeliveryDBItem.COLUMN_NAME_STATUS).append(" = ? OR ");
            }
            whereCondition = new StringBuilder(
                    whereCondition.substring(0, whereCondition.length() - 4));

            return new Select().
                    from(UpdateDeliveryDBItem.class).
                    where(whereCondition.toString(), statuses[0], statuses[1], statuses[2],
                            statuses[3], statuses[4]).
                    orderBy(ApkDeliveryDBItem.COLUMN_NAME_STATUS_LAST_MODIFIED + " ASC").
                    executeSingle();
        } catch (Exception e) {
            ALog.INSTANCE.e("Failed to query database: " + e.toString());
            ALog.INSTANCE.logException(e);
            return null;
        }
    }

    public static List<ApkDeliveryDBItem> getAllApkDeliveries() {
        try {
            return new Select()
                    .from(ApkDeliveryDBItem.class)
                    .execute();
        } catch (Exception e) {
            ALog.INSTANCE.e("Failed to query database: " + e.toString());
            ALog.INSTANCE.logException(e);
            return new ArrayList<>();
        }
    }

    /**
     * Queued, unsuspended rows, ordered by mobile-data permission, then higher priority, fewer
     * retries, monetized first and smaller size. For example, two otherwise equal rows with retry
     * counters 0 and 2 come out with 0 first.
     */
    public static List<ApkDeliveryDBItem> getApkDeliveryQueue() {
        try {
            return new Select().
                    from(ApkDeliveryDBItem.class).
                    where(ApkDeliveryDBItem.COLUMN_NAME_STATUS + " = ?", QUEUED.getId()).
                    and("suspended = 0").
                    orderBy("allowed_over_mobile_data DESC, " +
                            "priority" +
                            " DESC, " + ApkDeliveryDBItem.COLUMN_NAME_RETRY_COUNTER + " ASC, " +
                            "monetized DESC, " + "app_size ASC").
                    execute();
        } catch (Exception e) {
            ALog.INSTANCE.e("Failed to query database: " + e.toString());
            ALog.INSTANCE.logException(e);
            return new ArrayList<>();
        }
    }

    /**
     * Queued update rows in ascending request-id order, with no suspension filter.
     */
    public static List<UpdateDeliveryDBItem> getUpdateApkDeliveryQueue() {
        try {
            return new Select().
                    from(UpdateDeliveryDBItem.class).
                    where(ApkDeliveryDBItem.COLUMN_NAME_STATUS + " = ?", QUEUED.getId()).
                    orderBy(ApkDeliveryDBItem.COLUMN_NAME_DOWNLOAD_MANAGER_REQUEST_ID + " ASC").
                    execute();
        } catch (Exception e) {
            ALog.INSTANCE.e("Failed to query database: " + e.toString());
            ALog.INSTANCE.logException(e);
            return new ArrayList<>();
        }
    }

    /**
     * Looks at the head of getApkDeliveryQueue() without changing it; returns null when the queue
     * is empty or the query failed.
     */
    public static ApkDeliveryDBItem dequeueApkDeliveryItem() {
        List<ApkDeliveryDBItem> queue = getApkDeliveryQueue();

        if (!queue.isEmpty()) {
            return queue.get(0);
        } else {
            return null;
        }
    }

    /**
     * Same head lookup for update deliveries.
     */
    public static UpdateDeliveryDBItem dequeueUpdateApkDeliveryItem() {
        List<UpdateDeliveryDBItem> queue = getUpdateApkDeliveryQueue();

        if (!queue.isEmpty()) {
            return queue.get(0);
        } else {
            return null;
        }
    }

    /**
     * The int batch id is concatenated straight into the condition, and only rows with silent = 0
     * are returned.
     */
    public static List<ApkDeliveryDBItem> getAllNonSilentBatchedDeliveries(final int batchId) {
        try {
            return new Select().
                    from(ApkDeliveryDBItem.class).
                    where("delivery_batch_id = " + batchId).
                    and("silent = 0").execute();
        } catch (Exception e) {
            ALog.INSTANCE.e("Failed to query database: " + e.toString());
            ALog.INSTANCE.logException(e);
            return new ArrayList<>();
        }
    }

    /**
     * Works for any model table with a package_name column; returns null when no row matches or
     * the query fails.
     */
    public static <T extends Model> T getItemByPackageName(final Class<T> type, final String packageName) {
        try {
            return new Select()
                    .from(type)
                    .where("package_name = ?", packageName)
                    .executeSingle();
        } catch (Exception e) {
            ALog.INSTANCE.e("Failed to query database: " + e.toString());
            ALog.INSTANCE.logException(e);
            return null;
        }
    }

    /**
     * Builds an IN list from the status ids, ordered by oldest status change first. For example,
     * two statuses with ids a and b give "download_status IN (a,b)".
     */
    public static <T extends Model> List<T> getItemsByStatus(final Class<T> type, final DeliveryStatus... statuses) {
        try {
            final String statusCondition = "download_status IN (" +
                    TextUtils.join(",", toStatusIds(statuses)) + ")";
            return new Select().from(type)
                    .where(statusCondition)
                    .orderBy("download_status_last_modified ASC")
                    .execute();
        } catch (Exception e) {
            ALog.INSTANCE.e("Failed to query database: " + e.toString());
            ALog.INSTANCE.logException(e);
            return null;
        }
    }

    /**
     * Rows whose delivery reached install success or launch.
     */
    public static List<ApkDeliveryDBItem> getInstalledApkDeliveries() {
        return getItemsByStatus(ApkDeliveryDBItem.class, ApkDeliveryStatus.INSTALL_SUCCESS, ApkDeliveryStatus.LAUNCHED);
    }

    /**
     * Boxes each status id into an Integer array so TextUtils.join, which takes an Object array,
     * can join them.
     */
    private static Integer[] toStatusIds(DeliveryStatus... statuses) {
        final Integer[] statusIds = new Integer[statuses.length];
        for (int i = 0; i < statuses.length; i++) {
            statusIds[i] = statuses[i].getId();
        }
        return statusIds;
    }
}
