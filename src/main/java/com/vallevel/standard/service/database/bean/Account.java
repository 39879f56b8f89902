package com.vallevel.standard.service.database.bean;

/**
 * Object for Account.
 *
 */
public class Account extends AccountBase {
}
