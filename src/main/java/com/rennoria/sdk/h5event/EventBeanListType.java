package com.rennoria.sdk.h5event;

import com.google.gson.reflect.TypeToken;
import com.rennoria.sdk.agent.business.entity.EventBean;

import java.util.List;

/** The type of a batch's event array. */
class EventBeanListType extends TypeToken<List<EventBean>> {
}
