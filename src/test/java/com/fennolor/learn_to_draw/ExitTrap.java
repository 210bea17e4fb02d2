package com.fennolor.learn_to_draw;

import java.security.Permission;

/** Stands in for System.exit in a test: the call throws Exit instead of ending the JVM. */
@SuppressWarnings("removal")
final class ExitTrap extends SecurityManager {
    static final class Exit extends RuntimeException {
    }

    private final SecurityManager previous = System.getSecurityManager();
    boolean exited;

    ExitTrap() {
        System.setSecurityManager(this);
    }

    void release() {
        System.setSecurityManager(previous);
    }

    @Override
    public void checkExit(int status) {
        throw new Exit();
    }

    @Override
    public void checkPermission(Permission perm) {
    }
}
