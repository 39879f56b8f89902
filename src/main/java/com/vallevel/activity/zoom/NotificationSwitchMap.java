/*
 * Lookup tables that turn enum constants into small case numbers for switches over
 * NotificationCode and QuestionType. Each array is indexed by a constant's ordinal and holds the
 * case number assigned to it, starting at 1. A switch then reads table[value.ordinal()] and
 * branches on that int. The static block fills both tables once, when the class is first
 * initialized.
 */
package com.vallevel.activity.zoom;

import com.vallevel.domain.EnumType;
import com.vallevel.myEnum.QuestionType;

class NotificationSwitchMap {
	/**
	 * The array is sized by NotificationCode.values().length, so every ordinal has a slot; slots
	 * that are never assigned stay 0, which matches none of the case numbers 1 to 9.
	 */
	static final int[] $SwitchMap$com$vallevel$domain$EnumType$NotificationCode = new int[EnumType.NotificationCode.values().length];
	static final int[] $SwitchMap$com$vallevel$myEnum$QuestionType;
	static {
		// Each assignment sits in its own try block, so a constant missing at run time throws
		// NoSuchFieldError, which is caught here; that slot stays 0 while the remaining entries
		// still fill.
		try {
			// For example, if StudentLoginSuccessfully had ordinal 0, slot 0 would hold 1, and a
			// switch on it would take case 1; StudentLogout below gets 2.
			$SwitchMap$com$vallevel$domain$EnumType$NotificationCode[EnumType.NotificationCode.StudentLoginSuccessfully.ordinal()] = 1;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			$SwitchMap$com$vallevel$domain$EnumType$NotificationCode[EnumType.NotificationCode.StudentLogout.ordinal()] = 2;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			$SwitchMap$com$vallevel$domain$EnumType$NotificationCode[EnumType.NotificationCode.SendQuestionToStudent.ordinal()] = 3;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			$SwitchMap$com$vallevel$domain$EnumType$NotificationCode[EnumType.NotificationCode.RedoQuestion.ordinal()] = 4;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			$SwitchMap$com$vallevel$domain$EnumType$NotificationCode[EnumType.NotificationCode.SetDisplayMode.ordinal()] = 5;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			$SwitchMap$com$vallevel$domain$EnumType$NotificationCode[EnumType.NotificationCode.StudentLoginFromOtherTerminal.ordinal()] = 6;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			$SwitchMap$com$vallevel$domain$EnumType$NotificationCode[EnumType.NotificationCode.StudentLimitOnline.ordinal()] = 7;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			$SwitchMap$com$vallevel$domain$EnumType$NotificationCode[EnumType.NotificationCode.StudentCompletedSession.ordinal()] = 8;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			$SwitchMap$com$vallevel$domain$EnumType$NotificationCode[EnumType.NotificationCode.CourseEnd.ordinal()] = 9;
		}
		catch (NoSuchFieldError ignored) {}
		// This table is created inside the static block, after the NotificationCode table is
		// filled, and sized by QuestionType.values().length.
		$SwitchMap$com$vallevel$myEnum$QuestionType = new int[QuestionType.values().length];
		try {
			// QuestionType case numbers run from 1 to 15 in the order assigned below, from
			// SingleChoice through Video.
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.SingleChoice.ordinal()] = 1;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.MultipleChoice.ordinal()] = 2;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.Game.ordinal()] = 3;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.FillBlank.ordinal()] = 4;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.OpenEnded.ordinal()] = 5;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.PaintIn.ordinal()] = 6;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.PaintOut.ordinal()] = 7;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.CustomedCar.ordinal()] = 8;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.CustomedCoin.ordinal()] = 9;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.CustomedShape.ordinal()] = 10;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.CustomedFruit.ordinal()] = 11;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.EBook.ordinal()] = 12;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.WebPage.ordinal()] = 13;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.Documentation.ordinal()] = 14;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			$SwitchMap$com$vallevel$myEnum$QuestionType[QuestionType.Video.ordinal()] = 15;
		}
		catch (NoSuchFieldError ignored) {}
	}
	/**
	 * A package-private no-argument constructor; all the class's data lives in its static tables.
	 */
	NotificationSwitchMap() {}
}
