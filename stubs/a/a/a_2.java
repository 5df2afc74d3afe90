/*
 * Stand-in for PermissionsDispatcher's PermissionRequest under its obfuscated name a.a.a_2: it is
 * permissions.dispatcher.PermissionRequest.
 */
package a.a;

import permissions.dispatcher.PermissionRequest;

public interface a_2 extends PermissionRequest {
}
