package co.renlatro.data.api.model.response;

// Opening-hours period start; no member is read.
public class Open {
}
