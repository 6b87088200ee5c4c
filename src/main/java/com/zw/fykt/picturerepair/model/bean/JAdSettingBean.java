/*
 * Package-private class with no members.
 */
package com.zw.fykt.picturerepair.model.bean;

class JAdSettingBean {
}
