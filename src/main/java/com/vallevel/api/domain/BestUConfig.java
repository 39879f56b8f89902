/*
 * Adds nothing to PublicAccountCredentials; it only gives that data its own type.
 */
package com.vallevel.api.domain;

import com.vallevel.domain.PublicAccountCredentials;

public class BestUConfig extends PublicAccountCredentials {

}
