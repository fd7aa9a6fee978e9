/*
 * Pairs each way a mapped method can return with a converter that produces that result. Every
 * constant except INVOKE_SUPER creates a fresh values list, lets MethodData.makeSql rewrite the
 * SQL and fill that list with bound arguments, then passes both to the GenericDB held by the
 * MethodData. INVOKE_SUPER runs the real method instead. convert hands back the converter's result
 * as the caller's type T through TypeUtil.parseType.
 */
package com.galmelin.ckspecial.db.mapper;

import com.galmelin.ckspecial.commons.lang.TypeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.cglib.proxy.MethodProxy;

public enum InvokeType {

	INVOKE_SUPER(new InvokeConverter<Object>() {

		@Override
		public Object convert(MethodData data, MethodProxy methodProxy, Object obj, Object[] args) throws Throwable {
			return methodProxy.invokeSuper(obj, args);
		}
	}), EXECUTE_REUTRN_INT(new InvokeConverter<Integer>() {

		@Override
		public Integer convert(MethodData data, MethodProxy methodProxy, Object obj, Object[] args) {
			List<Object> values = new ArrayList<>();
			// Arguments are evaluated left to right, so makeSql fills values before values is
			// passed on.
			return data.gdb.execute(data.makeSql(args, values), values);
		}
	}), COUNT_REUTRN_LONG(new InvokeConverter<Long>() {

		@Override
		public Long convert(MethodData data, MethodProxy methodProxy, Object obj, Object[] args) {
			List<Object> values = new ArrayList<>();
			return data.gdb.count(data.makeSql(args, values), values.toArray());
		}
	}), QUERY_REUTRN_LIST_MAP(new InvokeConverter<List<Map<String, Object>>>() {

		@Override
		public List<Map<String, Object>> convert(MethodData data, MethodProxy methodProxy, Object obj, Object[] args) {
			List<Object> values = new ArrayList<>();
			return data.gdb.queryForMapList(data.makeSql(args, values), values);
		}
	}), QUERY_REUTRN_LIST_ARRAY(new InvokeConverter<List<?>>() {

		@Override
		public List<?> convert(MethodData data, MethodProxy methodProxy, Object obj, Object[] args) {
			List<Object> values = new ArrayList<>();
			return data.gdb.queryForList(data.makeSql(args, values), values.toArray());
		}
	}), QUERY_REUTRN_LIST_BEAN(new InvokeConverter<List<?>>() {

		@Override
		public List<?> convert(MethodData data, MethodProxy methodProxy, Object obj, Object[] args) {
			List<Object> values = new ArrayList<>();
			// returnType was narrowed to the list's element class by getInvokeType, so each row
			// maps to that class.
			return data.gdb.queryForList(data.makeSql(args, values), data.returnType, values);
		}
	}), QUERY_REUTRN_BEAN(new InvokeConverter<Object>() {

		@Override
		public Object convert(MethodData data, MethodProxy methodProxy, Object obj, Object[] args) {
			List<Object> values = new ArrayList<>();
			// Here returnType is the method's declared return type, so one row is mapped to it.
			return data.gdb.query(data.makeSql(args, values), data.returnType, values.toArray());
		}
	}), QUERY_REUTRN_MAP(new InvokeConverter<Map<String, Object>>() {

		@Override
		public Map<String, Object> convert(MethodData data, MethodProxy methodProxy, Object obj, Object[] args) {
			List<Object> values = new ArrayList<>();
			return data.gdb.queryForMap(data.makeSql(args, values), values);
		}
	}), QUERY_REUTRN_ARRAY(new InvokeConverter<Object[]>() {

		@Override
		public Object[] convert(MethodData data, MethodProxy methodProxy, Object obj, Object[] args) {
			List<Object> values = new ArrayList<>();
			return data.gdb.query(data.makeSql(args, values), values.toArray());
		}
	});

	/**
	 * Set once per constant; the anonymous converters hold no fields, so every call shares them.
	 */
	private InvokeConverter<?> invokeConverter;

	private InvokeType(InvokeConverter<?> invokeConverter) {
		this.invokeConverter = invokeConverter;
	}

	public <T> T convert(MethodData data, MethodProxy methodProxy, Object obj, Object[] args) throws Throwable {
		return TypeUtil.parseType(invokeConverter.convert(data, methodProxy, obj, args));
	}

}
