/*
 * Callback with one method, PersonalUpdate, that receives an untyped Object.
 */
package com.dorlavex.cloudtourism.InterfaceStandard;

public interface PersonalDataUpdate<T> {
    void PersonalUpdate(Object aClass);

}
