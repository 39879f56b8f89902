/*
 * Declares no members; it serves as the element type of QuestionBase2.oContent.
 */
package com.vallevel.standard.service.database.contract;

public class ContentItem {
}
