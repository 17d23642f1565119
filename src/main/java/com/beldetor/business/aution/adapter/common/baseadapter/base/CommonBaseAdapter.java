/*
 * Abstract layer over BaseAdapter that declares no members of its own.
 */
package com.beldetor.business.aution.adapter.common.baseadapter.base;

public abstract class CommonBaseAdapter<T> extends BaseAdapter<T> {

}
