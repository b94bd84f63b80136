/*
 * Map view whose asMap throws AbstractMethodError unless a subclass overrides it.
 */
package com.huawei.hifolder;

import java.util.Map;

class MapSupplierBase extends MapViews.MapView<Object>
{
    protected Map asMap()
    {
        throw new AbstractMethodError();
    }
}
