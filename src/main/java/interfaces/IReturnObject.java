package interfaces;

/**
 * 返回结果回调（例如网页JS执行结果）
 */
public interface IReturnObject {
	/**
	 * 返回结果
	 * 
	 * @param obj
	 *            结果对象（网页JS返回的是String）
	 */
	void ReturnResult(Object obj);
}
