/*
 * Has no fields, so an instance carries meaning only through its type.
 */
package com.minolin.core.withdraw.bean;

/**需要刷新数据的标识展示
 */
public class RefreshInfo {
    public RefreshInfo(){

    }
}
