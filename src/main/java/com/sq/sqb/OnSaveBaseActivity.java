/*
 * An empty subclass that adds nothing to BaseActivity.
 */
package com.sq.sqb;

public class OnSaveBaseActivity extends BaseActivity {
}
