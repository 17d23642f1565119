package application;

public enum ApplicationMode {
	/**
	 * Chosen through CURR_ENVIRONMENT, which defaults to this value.
	 */
	DEVELOPER, // 开发模式
	PRODUCTION // 生产模式
}
