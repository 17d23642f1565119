package interfaces;

/**
 * 用户验证回调（UIActivity.verifyUser 使用，在UI线程执行）
 */
public interface IVerify {
	/**
	 * 验证成功
	 */
	void OnSucceed();

	/**
	 * 验证失败
	 */
	void OnFailure();
}
