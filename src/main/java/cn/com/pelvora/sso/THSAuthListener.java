package cn.com.pelvora.sso;

/**
 * 获取用户信息的回调监听器.
 */
public interface THSAuthListener {
	
	/**
	 * 成功获取用户信息时的回调.
	 * @param userinfo 用户信息
	 */
	void onSuccess(UserInfo userinfo);

	/**
	 * 未能获取用户信息时的回调.
	 * @param errCode 错误代码
	 * @param errInfo 错误描述
	 */
	void onFailure(int errCode, String errInfo);
	
	/**
	 * 取消获取用户信息的回调.
	 */
	void onCancel();

}
