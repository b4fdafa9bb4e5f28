/*
 * Collects the parts of a content query: a selection string with "?" placeholders, its matching
 * argument list, a sort order, and a URI. Subclasses supply the base URI and add conditions
 * through addEquals, and each new condition is joined to the earlier ones with AND. The
 * self-bounded type parameter lets orderBy and limit return the subclass, so chained calls keep
 * the subclass's own methods.
 */
package com.dorrivio.tracker.provider.base;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuery<T extends BaseQuery<T>> {
    /**
     * Name of the URI query parameter that getUri appends when a row limit is set.
     */
    public static final String QUERY_LIMIT = "limit";

    /**
     * Grows in step with selectionArgs: each "?" appended here matches one argument, in the same
     * order.
     */
    private final StringBuilder selection = new StringBuilder();
    private final List<String> selectionArgs = new ArrayList<>();
    private String sortOrder;
    private Integer limit;

    protected abstract Uri getContentUri();

    public Uri getUri() {
        // With no limit set, the base URI is returned unchanged and carries no limit parameter.
        if (limit == null) {
            return getContentUri();
        }
        return getContentUri().buildUpon().appendQueryParameter(QUERY_LIMIT, String.valueOf(limit)).build();
    }

    public String getSelection() {
        // An empty selection is returned as null, so the query has no condition at all.
        return selection.length() == 0 ? null : selection.toString();
    }

    public String[] getSelectionArgs() {
        return selectionArgs.isEmpty() ? null : selectionArgs.toArray(new String[0]);
    }

    public String getSortOrder() {
        return sortOrder;
    }

    @SuppressWarnings("unchecked")
    public T orderBy(String order) {
        sortOrder = order;
        return (T) this;
    }

    /** Limits the query to the first rows. */
    @SuppressWarnings("unchecked")
    public T limit(int rows) {
        limit = rows;
        return (T) this;
    }

    /**
     * Example: values {7} appends "col=?", and values {3,5,8} appends "col IN (?,?,?)". The
     * arguments are then added in the same order as the placeholders.
     */
    protected void addEquals(String column, Object[] values) {
        if (selection.length() > 0) {
            selection.append(" AND ");
        }
        selection.append(column);
        if (values.length == 1) {
            selection.append("=?");
        } else {
            selection.append(" IN (");
            for (int i = 0; i < values.length; i++) {
                selection.append(i == 0 ? "?" : ",?");
            }
            selection.append(")");
        }
        for (Object value : values) {
            selectionArgs.add(String.valueOf(value));
        }
    }

    /**
     * Boxes each long, so that id arrays can be passed to addEquals.
     */
    protected static Object[] toObjectArray(long[] array) {
        Object[] res = new Object[array.length];
        for (int i = 0; i < array.length; i++) {
            res[i] = array[i];
        }
        return res;
    }
}
