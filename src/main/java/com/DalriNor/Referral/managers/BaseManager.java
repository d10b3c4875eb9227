/*
 * Declares an empty base type, extended by SharedPreferenceManager and ValidationManager, that
 * adds no state or behaviour.
 */
package com.DalriNor.Referral.managers;

public class BaseManager {
}
