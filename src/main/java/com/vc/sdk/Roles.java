/*
 * Groups three role enums into one immutable value with getters and a toString that prints each
 * enum by its constant name.
 */
package com.vc.sdk;

public final class Roles {
    final PermissionRole permissionRole;

    final DemoStateRole demoStateRole;

    final PresenterDemoStateRole presenterDemoStateRole;

    /**
     * Each parameter has its own enum type, so swapping arguments fails to compile; null is not
     * rejected.
     */
    public Roles(PermissionRole permissionRole, DemoStateRole demoStateRole, PresenterDemoStateRole presenterDemoStateRole) {
        this.permissionRole = permissionRole;
        this.demoStateRole = demoStateRole;
        this.presenterDemoStateRole = presenterDemoStateRole;
    }

    public PermissionRole getPermissionRole() {
        return this.permissionRole;
    }

    public DemoStateRole getDemoStateRole() {
        return this.demoStateRole;
    }

    public PresenterDemoStateRole getPresenterDemoStateRole() {
        return this.presenterDemoStateRole;
    }

    @Override
    public String toString() {
        return "Roles{permissionRole=" + this.permissionRole + ",demoStateRole=" + this.demoStateRole
                + ",presenterDemoStateRole=" + this.presenterDemoStateRole + "}";
    }
}
