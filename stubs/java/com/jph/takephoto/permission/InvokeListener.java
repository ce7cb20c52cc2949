// Stand-in for TakePhoto (com.jph.takephoto; not served by Maven Central): asked before a pick whether its permission is there.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
