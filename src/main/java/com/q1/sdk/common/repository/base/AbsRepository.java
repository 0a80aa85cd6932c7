package com.q1.sdk.common.repository.base;

import com.q1.common.logsys.entity.Q1Tag;

/**
 * Base of every repository. CacheFactory.obtainRepository keeps one instance per subclass. The
 * hooks below do nothing unless a subclass overrides them; each one runs only when a caller calls
 * it.
 *
 * @param <T> the data type the repository keeps
 */
public abstract class AbsRepository<T> {

    /**
     * The module tag used when this repository logs or reports.
     */
    public Q1Tag getTag() {
        return Q1Tag.Q1_OTHER;
    }

    /**
     * Moves values stored by older versions into this repository's keys.
     */
    public void doMigrate() {
    }

    /**
     * Reads the stored values once ahead of their first use.
     */
    public void doPreRead() {
    }

    public void onStart() {
    }

    public void onDestroy() {
    }
}
