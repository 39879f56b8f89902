package com.vallevel.myEnum;

/**
 * Order matters if these constants are persisted or compared by ordinal: inserting or reordering
 * shifts every later value.
 */
public enum QuestionType {
	SingleChoice,// 单选
	MultipleChoice,// 多选
	PaintIn,
	PaintOut,
	FillBlank,
	CustomedCar,// 自定义的车

	CustomedCoin,// 自定义金币
	CustomedShape,// 自定义Shape
	CustomedFruit,// 自定义Fruit
	EBook,// 电子书
	Video,// 视频
	WebPage,// 网页
	Documentation,// 文档
	Game,
	OpenEnded,// 主观题
}
