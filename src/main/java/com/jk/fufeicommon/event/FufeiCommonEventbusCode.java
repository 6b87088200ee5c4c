/*
 * The codes a FufeiCommonEventMessage carries, which subscribers switch on. MINE_BUTTON_CLICK's
 * data names the screen, as in the mine tab's "ele_list".
 */
package com.jk.fufeicommon.event;

/**
 * What a FufeiCommonEventMessage tells: a payment or login went through, the user logged out, or
 * the mine tab asks the app for one of its screens (MINE_BUTTON_CLICK carries which, MINE_GOVIP the
 * pay screen, VIP_EXPIRED the renewal screen).
 */
public enum FufeiCommonEventbusCode {
    PAY_SUCCESS,
    LOGIN_SUCCESS,
    LOGOUT,
    MINE_BUTTON_CLICK,
    MINE_GOVIP,
    VIP_EXPIRED
}
