/*
 * Wraps a message, a flag and a nested Data payload that carries an id and a state.
 * SpecialLineMessageCenterEntity holds one of these as its pushData, and toString embeds Data's
 * own string.
 */
package com.quatavio.hyehome.driver.model.bean;

/**
 * 消息中心  pushData对象
 *
 */
public class PushDataEntity {

	private String message;
	private String flag;
	private Data data;
	
	public PushDataEntity() {}

	public Data getData() {
		return data;
	}

	public String getFlag() {
		return flag;
	}

	public String getMessage() {
		return message;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "PushDataEntity [message=" + message + ", flag=" + flag
				+ ", data=" + data + "]";
	}
	
	/**
	 * Data is an inner, non-static class, so each instance is tied to an enclosing PushDataEntity
	 * and must be created as outer.new Data(); it cannot be constructed on its own.
	 */
	public class Data{
		private String id;
		private Integer State;
		
		public String getId() {
			return id;
		}

		public Integer getState() {
			return State;
		}

		public void setId(String id) {
			this.id = id;
		}

		/**
		 * The field is named State with a capital S, so the lowercase parameter does not shadow it
		 * and no "this." prefix is needed.
		 */
		public void setState(Integer state) {
			State = state;
		}

		@Override
		public String toString() {
			return "Data [id=" + id + ", State=" + State + "]";
		}
		
	}

}
