/*
 * Switches the session content screen to the hub group's page. It closes popups, hides the
 * keyboard and tools, and sends the hub group over the socket. Off the main page it also leaves
 * question mode. It then sets currentIndex to the hub group's position in questionList and loads
 * that content.
 */
package com.vallevel.activity;

import com.vallevel.domain.Question3;

class SessionContentV3LoadRunnable
		implements Runnable
{
	final boolean flag;

	SessionContentV3LoadRunnable(SessionContentV3Activity sessioncontentv3activity, boolean flag1)
	{
		activity = sessioncontentv3activity;
		flag = flag1;
	}

	public void run()
	{
		activity.dismissPopups();

		activity.hideKeyboard();

		activity.setToolsVisible(false);
		activity.sendSocketMessage(activity.hubGroup);
		if(!activity.isMainPage)
			activity.switchQuestionMode(false,false);
		activity.currentIndex = Question3.indexOfQuestion(activity.questionList, activity.hubGroup);
		activity.loadSessionContent(activity.hubGroup, flag);
	}

	final SessionContentV3Activity activity;

}
